/*
 * A full-screen popup that shows the configured amount and lets the user withdraw it to Alipay.
 * show sizes an XPopup builder to the screen and displays the popup. onCreate binds the layout,
 * creates the auth presenter, formats the amount and starts observing the view model. A withdraw
 * click either asks for Alipay authorization first, when the config still requires sign-in, or
 * requests the withdrawal directly. onAuthSuccess clears that flag and then requests it. The
 * result arrives through withdrawResult and is handled in onWithdrawResult. Each callback from
 * outside returns early once the activity is destroyed.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.App
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AliAuthPresenter
import unnamed.AliAuthView
import unnamed.Analytics
import unnamed.AppConfigLoader
import unnamed.ClickGuard
import unnamed.PopupBuilderHelper
import unnamed.ScreenUtil
import unnamed.ToastUtil2

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: ((amount: String) -> Unit),
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), AliAuthView {

    /**
     * Null until onCreate binds popupImplView.
     */
    private var binding: DialogTargetWithdrawBinding? = null
    /**
     * Created in onCreate with this popup as the view, so onAuthSuccess and showError are called
     * back here.
     */
    private var presenter: AliAuthPresenter? = null
    /**
     * Created on first use, which is either observeWithdrawResult in onCreate or a withdraw
     * request.
     */
    private val vm by lazy { LoginViewModel() }


    companion object {
        @JvmStatic
        fun show(
            mActivity: Activity,
            withdrawResultListener: ((amount: String) -> Unit),
            closeListener: () -> Unit,
        ) {
            // Width and height equal the screen size, so the popup covers the whole screen.
            val builder: XPopup.Builder = PopupBuilderHelper.newBuilder(mActivity)
                .popupWidth(ScreenUtil.getScreenWidth(mActivity))
                .popupHeight(ScreenUtil.getScreenHeight(mActivity))

            val popupView = TargetWithdrawDialog(mActivity, withdrawResultListener, closeListener)
            // 设置Popup窗口
            builder.asCustom(popupView)
            popupView.show()
            onPopupCreated(popupView)
        }

        private fun onPopupCreated(popup: BasePopupView) {

        }
    }

    inner class TargetWithdrawActions {

        /**
         * Dismisses before notifying, so closeListener runs with the popup already closing.
         */
        fun onClose() {
            Analytics.getInstance().track(App.instance, "1yuanpopup-close")
            dismiss()
            closeListener.invoke()
        }

        fun onWithdraw() {
            // The click is dropped when ClickGuard does not allow it, so no analytics event or
            // request is sent.
            if (!ClickGuard.isAllowed()) {
                return
            }
            Analytics.getInstance().track(App.instance, "1yuanpopup-withdraw")
            // A null config makes the check below false, so the withdrawal is requested directly.
            val appConfig = AppConfigLoader.appConfig
            // While Alipay sign-in is still required, no withdrawal is requested here.
            // onAuthSuccess clears this flag and makes the request.
            if (appConfig?.isIs_show_zfb_sign_in == true) {
                presenter?.requestAuth()
                return
            }
            vm.requestTargetWithdrawResult()
        }

    }

    private fun observeWithdrawResult() {
        // The popup is the lifecycle owner, so results are delivered only while it is active.
        vm.withdrawResult.observe(this) {
            onWithdrawResult(it)
        }
    }

    /**
     * A null bean counts as a failure and keeps the popup open so the user can retry. A null money
     * is shown and passed on as "0.00".
     */
    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        if (mActivity.isDestroyed) {
            return
        }
        if (bean != null) {
            Analytics.getInstance().track(App.instance, "1yuanpopup-withdraw-success")
            // Marks the withdrawal as done in the shared config before the listener is told the
            // amount.
            AppConfigLoader.appConfig.setRta_is_tx(true)
            withdrawResultListener.invoke(bean.money ?: "0.00")
            ToastUtil2.showShort("支付宝成功打款${bean.money ?: "0.00"}元")
            dismiss()
        } else {
            ToastUtil2.showShort("支付宝打款失败，请重试")
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    override fun onShow() {
        super.onShow()
        Analytics.getInstance().track(App.instance, "1yuanpopup-show")
    }

    /**
     * The flag is cleared so later withdraw clicks skip authorization, then the withdrawal is
     * requested right away.
     */
    override fun onAuthSuccess() {
        if (mActivity.isDestroyed) {
            return
        }
        Analytics.getInstance().track(App.instance, "1yuanpopup-alipay-success")
        AppConfigLoader.appConfig.isIs_show_zfb_sign_in = false
        ToastUtil2.showShort("绑定支付宝成功")
        vm.requestTargetWithdrawResult()
    }

    /**
     * Only a toast is shown; the popup stays open and no withdrawal is requested.
     */
    override fun showError(message: String?) {
        if (mActivity.isDestroyed) {
            return
        }
        ToastUtil2.showShort("未授权成功，提现失败")
    }


    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        presenter = AliAuthPresenter(mActivity, this)
        binding?.apply {
            actions = TargetWithdrawActions()
            // For rta_money "1.00" the text is "1.00元" of length 5. The span covers index 4 to 5,
            // so only the trailing 元 is set to 27dp and the number keeps the layout size.
            val rtaMoney = AppConfigLoader.appConfig?.rta_money ?: "0.00"
            val moneyStr = "${rtaMoney}元"
            val spannableString = SpannableString(moneyStr)
            val textSizeSpan = AbsoluteSizeSpan(
                27,
                true
            )
            spannableString.setSpan(
                textSizeSpan,
                spannableString.length - 1,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAmount.setText(spannableString)
            val animation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            // The scale animation is attached to the withdraw button.
            btnWithdraw.setAnimation(animation)
        }
        // Observation starts after the binding is set, so a result cannot arrive before the views
        // exist.
        observeWithdrawResult()
    }

}

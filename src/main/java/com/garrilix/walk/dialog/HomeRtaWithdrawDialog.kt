/*
 * Shows a full-screen cash-out popup and walks a confirm click through up to three steps: binding
 * Alipay, watching a reward video, then requesting the payout. Each step runs `withdraw`, which
 * checks the cached app config and `adEnabled` and then does one of three things: it starts Alipay
 * auth, starts the ad flow, or asks the view model for a result. Auth success and the EventBus
 * video-completion event both call `withdraw` again. The view model's result closes the popup
 * through `successListener`.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.App
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.EventKeys
import com.garrilix.common.event.HomeSignInEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding
import com.garrilix.walk.home.model.HomeRtaWithdrawViewModel
import com.lxj.xpopup.core.BasePopupView
import unnamed.AliAuthView
import unnamed.AliAuthPresenter
import unnamed.Analytics
import unnamed.AppConfigLoader
import unnamed.PopupBuilderHelper
import unnamed.ScreenUtil
import unnamed.ToastUtil2
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
class HomeRtaWithdrawDialog(
    private val mActivity: Activity,
    private var adEnabled: Boolean,
    private val successListener: (String) -> Unit,
    private val closeListener: () -> Unit) : BaseCenterPopup(mActivity), AliAuthView {

    /**
     * Created in `onCreate`; before that the `?.` call in `withdraw` does nothing.
     */
    private var withdrawHelper: AliAuthPresenter? = null
    private var binding: DialogHomeRtaWithdrawBinding? = null
    private val vm by lazy { HomeRtaWithdrawViewModel() }
    private val controller by lazy { ActionHandler() }

    companion object{
        @JvmStatic
        fun showDialog(
            mActivity: Activity,
            enable: Boolean,
            successListener: (String) -> Unit,
            closeListener: () -> Unit): BasePopupView {
            // The popup is sized to the whole screen, then shown immediately and returned so the
            // caller can dismiss it.
            val builder = PopupBuilderHelper.newBuilder(mActivity)
            builder.popupWidth(ScreenUtil.getScreenWidth(mActivity))
            builder.popupHeight(ScreenUtil.getScreenHeight(mActivity))
            val view = HomeRtaWithdrawDialog(mActivity, enable, { successListener(it) }, { closeListener() })
            builder.asCustom(view)
            view.show()
            return view
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_home_rta_withdraw

    /**
     * Only reachable after `startRewardVideo` registers this popup; `withdraw(true)` skips the ad
     * step so the video is not offered again. Other positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: HomeSignInEvent?) {
        event?.let {
            when (it.position) {
                EventKeys.SIGN_IN -> {  // 激励视频完成后继续提现
                    withdraw(true)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Setting the cached flag lets the following `withdraw(false)` pass the binding check and
     * continue to the ad or payout step.
     */
    override fun onAuthSuccess() {
        if (mActivity.isDestroyed) {
            return
        }
        Analytics.getInstance().track(App.instance, "cashpopup-alipay-success")
        ToastUtil2.showShort("绑定支付宝成功")
        AppConfigLoader.appConfig?.isBind_zfb = true
        withdraw(false)
    }

    /**
     * The error code is not used; the popup stays open.
     */
    override fun showError(code: String?) {
        if (mActivity.isDestroyed) {
            return
        }
        ToastUtil2.showShort("支付宝绑定不成功，打款失败")
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        withdrawHelper = AliAuthPresenter(mActivity, this)
        binding?.let {
            it.withdrawListener = controller
            if (adEnabled) {
                it.adHintTv.visible()
            } else {
                it.adHintTv.invisible()
            }
            it.clRoot.animation =
                AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            // A null config gets the same label as an already-bound account.
            val config = AppConfigLoader.appConfig
            if (config != null && !config.isBind_zfb) {
                it.tvWithdraw.text = "立即提现至支付宝"
            } else {
                it.tvWithdraw.text = "开心收下"
            }
        }
        observeViewModel()
        Analytics.getInstance().track(App.instance, "cashpopup-show")
    }

    private fun observeViewModel() {
        // The observer follows the popup's lifecycle. A non-null result with null `money` is
        // passed on as an empty string.
        vm.withdrawResult.observe(this) {
            if (mActivity.isDestroyed) {
                return@observe
            }
            // A null result is a failed cash-out: the popup stays for another try.
            if (it == null) { ToastUtil2.showShort("提现失败，请稍后重试"); return@observe }
            Analytics.getInstance().track(App.instance, "cashpopup-withdraw-success")
            successListener(it.money ?: "")
            dismiss()
        }
    }

    /**
     * Registration must happen before the video so its completion event reaches
     * `onAnswerHomeSignInEvent`; the check avoids EventBus's error on registering twice.
     */
    private fun startRewardVideo() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val param = RewardVideoParam()
        param.taskId = ""
        param.did = ""
        param.position = EventKeys.SIGN_IN
        param.type = 5000
        showRewardVideo(param)
    }

    /**
     * Example with a bound account and `adEnabled` true: a click calls `withdraw(false)`, which
     * opens the transition dialog and then the video. Completion calls `withdraw(true)`, which
     * reaches `requestTargetWithdrawResult`.
     */
    private fun withdraw(isFromReward: Boolean) {
        val currConfig = AppConfigLoader.appConfig
        if (currConfig != null && !currConfig.isBind_zfb) {    // 绑定支付宝
            App.instance.isLoginFlag = true
            withdrawHelper?.requestAuth()
            return
        }
        if (adEnabled && !isFromReward) {
            ADTransitionDialog.show(mActivity) {
                startRewardVideo()
            }
            return
        }
        vm.requestTargetWithdrawResult()
    }
    /**
     * Bound to the layout as `withdrawListener` in `onCreate`.
     */
    inner class ActionHandler{
        fun onCloseClick() {
            Analytics.getInstance().track(App.instance, "cashpopup-close-click")
            dismiss()
            closeListener.invoke()
        }

        fun onConfirmClick() {
            // Only the tracking key depends on the flag; a null config takes the else branch. Both
            // branches go on to `withdraw(false)`.
            if (AppConfigLoader.appConfig?.isBind_zfb == false) {

                Analytics.getInstance().track(App.instance, "cashpopup-ljlq-click")
            }else{
                Analytics.getInstance().track(App.instance, "cashpopup-kxsx-click")

            }
            withdraw(false)
        }
    }

}

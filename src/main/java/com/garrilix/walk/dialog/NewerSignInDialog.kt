/*
 * Shows the newcomer sign-in popup: a grid of daily reward entries, a calendar-reminder switch, a
 * sign button and a bottom ad. initViews binds the layout, registers with EventBus and picks
 * today's entry from signInData. That entry later goes to todaySignInCallback, either straight
 * from the withdraw click or, when its jlsp_num is 1, from the SignInEvent whose key matches the
 * reward video's position. The reminder switch works through checkRemindSwitch and
 * SignRemindCalendarUtil, and its label and checked state are refreshed from the util callback or
 * from SignCalendarRemindEvent.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.App
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.SignCalendarRemindEvent
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.event.EventKeys
import com.garrilix.common.event.SignInEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.GridSpacingItemDecoration
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.ClickGuard
import unnamed.DimenUtils
import unnamed.PopupBuilderHelper
import unnamed.ScreenUtil
import unnamed.ToastUtil2

@SuppressLint("ViewConstructor")
class NewerSignInDialog(
        private val activity: Activity,
        private val signInData: SignInDataHomeBean?,
        private val signPermissionsLauncher: ActivityResultLauncher<Array<String>>,
        private val todaySignInCallback: (SignInDataHomeBean.DailyGold) -> Unit,
        private val cancelCallback: () -> Unit
) : BaseCenterPopup(activity, cancelCallback) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_newer_sign_in
    }

    /**
     * Null until initViews binds popupImplView, so every view access uses safe calls.
     */
    private var binding: DialogNewerSignInBinding? = null
    /**
     * The first daily_gold entry flagged is_today; it stays null when the list is null, empty or
     * has no such entry, and then neither path calls todaySignInCallback.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null
    private val itemAdapter by lazy { NewerSignInAdapter() }
    private var calendarUtil: SignRemindCalendarUtil? = null
    /**
     * Passed to checkAndSetReminders: true when turning reminders on from an unchecked switch,
     * false after the user confirms closing them.
     */
    private var remindEnabled = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: SignInEvent?) {
        if (event == null) {
            return
        }
        // Matches the position that requestRewardVideo sets; today's entry gets bind_zfb copied
        // from signInData (false when that is null) before it is handed on.
        if (event.key == EventKeys.ANSWER_HOME_SIGN_IN) {
            dismiss()
            todayGold?.bind_zfb = signInData?.bind_zfb ?: false
            todayGold?.let { todaySignInCallback(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: SignCalendarRemindEvent?) {
        // Skips both the view update and the toast once the activity is destroyed or the popup is
        // dismissed.
        if (activity.isDestroyed || isDismiss || event == null) {
            return
        }
        binding?.let {
            it.remindSwitch.isChecked = event.result
            it.remindText.text = if (event.result) "开" else "关"
        }
        ToastUtil2.postFormattedShort(if (event.result) "已成功添加至日历" else "已从日历中删除")
    }

    override fun onShow() {
        super.onShow()
        Analytics.getInstance().track(App.instance, "signpopup-show")
    }

    fun checkRemindSwitch() {
        if (calendarUtil == null) {
            calendarUtil = SignRemindCalendarUtil()
        }
        // The callback is reassigned on every call. For a non-zero type it re-reads the permission
        // rather than trusting the requested state, and it shows a toast only when the result is
        // on.
        calendarUtil?.apply {
            callBack = { type ->
                // 0 means the calendar permissions still have to be requested
                if (type == 0) {
                    signPermissionsLauncher.launch(
                            arrayOf(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR)
                    )
                } else {
                    val newValue = SignRemindCalendarUtil.hasCalendarPermission(activity)
                    if (newValue) ToastUtil2.postFormattedShort("已成功添加至日历")
                    binding?.remindText?.text = if (newValue) "开" else "关"
                    binding?.remindSwitch?.isChecked = newValue
                }
            }
        }
        // Runs after the callback is assigned so that any result reported through it reaches this
        // popup.
        calendarUtil?.checkAndSetReminders(activity, remindEnabled)
    }

    override fun initViews() {
        super.initViews()
        binding = DataBindingUtil.bind<DialogNewerSignInBinding>(popupImplView)
        // Guarded because EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showBottomAd(binding?.adContainer, BottomADParam(true, "答题首页签到弹窗底部", ""))

        binding?.apply {
            setClick(SignInActions())

            // The span covers length-2 to length: for this 7-character title that is indices 5 to
            // 7, so only the trailing 32 is drawn at 43, and the true flag makes that dip units.
            val spannableString = SpannableString("登录7日领32")
            val absoluteSizeSpan = AbsoluteSizeSpan(43, true)
            spannableString.setSpan(absoluteSizeSpan, spannableString.length - 2, spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleText.text = spannableString

            remindSwitch.showText = false
            // The initial state comes only from the calendar permission.
            val hasPermission = SignRemindCalendarUtil.hasCalendarPermission(activity)
            remindSwitch.isChecked = hasPermission
            remindText.text = if (remindSwitch.isChecked) "开" else "关"
            // The click has already toggled the switch, so each branch puts it back to its
            // pre-click state; the real change arrives later from the checkRemindSwitch callback
            // or SignCalendarRemindEvent.
            remindSwitch.setOnClickListener {
                val hasPermission = SignRemindCalendarUtil.hasCalendarPermission(activity)
                // Already on: stay checked and ask for confirmation before reminders are removed.
                if (hasPermission) {
                    remindSwitch.isChecked = true
                    showCloseCalendarDialog()
                } else {
                    // Off: request reminders with remindEnabled true; a type 0 result from the
                    // util leads to the permission launcher.
                    remindSwitch.isChecked = false
                    remindEnabled = true
                    checkRemindSwitch()
                }
            }

            val scalingAnim = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            signButton.animation = scalingAnim
        }

        setupRecyclerView()

        // A null or empty daily_gold leaves the grid empty and todayGold null; otherwise the full
        // list is shown even if no entry is today.
        signInData?.daily_gold?.takeIf { it.isNotEmpty() }?.let { dailyGolds ->
            val todayGolds = dailyGolds.filter { it.is_today }

            if (todayGolds.isNotEmpty()) {
                // If several entries are flagged is_today, only the first is used.
                todayGold = todayGolds[0]
                binding?.jlspNum = todayGolds[0].jlsp_num
            }

            itemAdapter.setList(dailyGolds)
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, DimenUtils.dp(4), DimenUtils.dp(4), false))
            adapter = itemAdapter
        }
    }

    private fun showCloseCalendarDialog() {
        PopupBuilderHelper.newBuilder(activity).run {
            popupHeight(ScreenUtil.getScreenWidth(activity) - DimenUtils.dp(80))
            // The confirm lambda turns reminders off through the same checkRemindSwitch path.
            val popupView: BasePopupView = CloseCalendarConfirmDialog(activity) {
                remindEnabled = false
                checkRemindSwitch()
            }
            asCustom(popupView)
            popupView.show()
        }
    }

    private fun requestRewardVideo() {
        val param = RewardVideoParam()
        param.taskId = ""
        param.did = ""
        // Same key that onAnswerHomeSignInEvent checks for.
        param.position = EventKeys.ANSWER_HOME_SIGN_IN
        param.type = 5000
        showRewardVideo(param)
    }

    // 点击事件封装类
    inner class SignInActions {
        // 关闭弹窗
        fun onCloseClick() {
            Analytics.getInstance().track(App.instance, "signpopup-close")
            dismiss()
            cancelCallback()
        }

        // 提现点击
        fun onWithdrawClick() {
            // Returns before tracking when ClickGuard disallows the click.
            if (!ClickGuard.isAllowed()) return
            Analytics.getInstance().track(App.instance, "signpopup-withdraw")
            // An entry that is not today, or that already has is_signed == 1, ends the click with
            // the popup still open; a null todayGold passes both checks.
            todayGold?.let {
                if (!it.is_today) {
                    return
                }
            }
            todayGold?.let {
                if (it.is_signed == 1) {
                    return
                }
            }
            // With jlsp_num 1 the popup closes and a reward video is requested, leaving the
            // callback to onAnswerHomeSignInEvent. Any other value, including a null todayGold,
            // closes the popup and calls todaySignInCallback when an entry exists.
            if (todayGold?.jlsp_num == 1) {
                dismiss()
                requestRewardVideo()
            } else {
                dismiss()
                todayGold?.let { it.bind_zfb = signInData?.bind_zfb ?: false }
                todayGold?.let { todaySignInCallback(it) }
            }
        }
    }
}

/*
 * A dialog fragment that offers to unlock a sleep record result by watching a reward video.
 * setupDialog wires the close icon and the button to onClick, registers on EventBus and tracks a
 * show event. The button requests a reward video through showRewardVideo. When a
 * SleepResultUnlockEvent arrives on the main thread, the dialog closes and the callback from
 * setOpenAction gets 1. The close icon gives 0 instead. The EventBus registration is removed both
 * in closeDialog and in onDestroyView.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.View
import com.garrilix.common.app.App
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepResultUnlockEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSleepRecordResultAdBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics

/***
 * 广告弹框
 */
class SleepRecordResultAdDialogFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Receives 0 when the user closes the dialog and 1 when the unlock event arrives. It stays
     * null, and nothing is notified, unless setOpenAction was called.
     */
    private var resultCallback: ((Int) -> Unit)? = null


    companion object {
        private val TAG = this::class.java.simpleName

        fun newInstance(): SleepRecordResultAdDialogFragment {

            val fragment = SleepRecordResultAdDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupDialog(view: View) {
        // Without a window this returns before any listener or EventBus registration is set, so
        // neither click nor unlock event will reach this dialog.
        val window = dialog?.window ?: return
        window.setDimAmount(0.85f) //调节灰色背景透明度[0-1]
        dialog?.setCanceledOnTouchOutside(true)
        val bind = DialogSleepRecordResultAdBinding.bind(view)
        bind.closeIv.setOnClickListener(this)
        bind.btnLay.setOnClickListener(this)
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated setupDialog call from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        Analytics.getInstance().track(App.instance, "audiounlock-show")
    }

    override fun getLayoutResId() = R.layout.dialog_sleep_record_result_ad

    /**
     * Both values are stored, so call this before the dialog is shown. title is a field inherited
     * from BaseDialogFragment.
     */
    fun setOpenAction(title: String?, openAction: (Int) -> Unit) {
        this.title = title
        this.resultCallback = openAction
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                closeDialog()
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                resultCallback?.invoke(0)
            }
            R.id.btnLay -> {
                // Only the request is made here; the unlock result arrives later through
                // onSleepRecordResultUnLockEvent.
                requestRewardVideo()
                Analytics.getInstance().track(App.instance, "audiounlock-click")
            }
        }
    }

    private fun requestRewardVideo() {
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.type = 24000
        // did=""   保持为空，不填写
        rewardVideoParam.did = ""
        // taskId= ""   保持为空，不填写
        rewardVideoParam.taskId = ""
        showRewardVideo(rewardVideoParam)
    }


    private fun closeDialog() {
        super.dismissDialog(true)
        // Unregistering stops a later SleepResultUnlockEvent from reaching a dismissed dialog and
        // invoking the callback again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers the event on the UI thread, which dismissing the dialog requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepRecordResultUnLockEvent(event: SleepResultUnlockEvent?) {
        // A null event is ignored and leaves the dialog open.
        event?.let {
            closeDialog()
            resultCallback?.invoke(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also when dismissed by an outside touch or Back, not only by close.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}

/*
 * Offers the sleep-record feature behind an unlock. While isUnlocked is false, the action button
 * requests a reward video, and a SleepRecordUnlockEvent adds to the stored use counter, closes the
 * dialog and reports 1 through openAction. An unlocked click closes and reports 1; the close icon
 * closes and reports 0. The fragment registers with EventBus in setupDialog and unregisters both
 * in dismissAndUnregister and in onDestroyView.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.View
import com.garrilix.common.app.App
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepRecordUnlockEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSleepRecordBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.AppConfigLoader
import unnamed.KeyValueStore

class SleepRecordDialogFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {
        fun create(): SleepRecordDialogFragment {
            val fragment = SleepRecordDialogFragment()
            fragment.setArguments(Bundle())
            return fragment
        }
    }

    private var openAction: ((Int) -> Unit)? = null

    private fun requestUnlockVideo() {
        val param = RewardVideoParam()
        param.type = 23000
        param.did = ""
        param.taskId = ""
        showRewardVideo(param)
    }

    private fun dismissAndUnregister() {
        super.dismissDialog(true)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.closeIv) {
            dismissAndUnregister()
            openAction?.invoke(0)
        } else if (id == R.id.btnLay) {
            if (isUnlocked()) {
                dismissAndUnregister()
                openAction?.invoke(1)

            } else {
                requestUnlockVideo()
            }
            // Tracked on both branches, after the dismiss or the video request.
            Analytics.getInstance().track(App.instance, "sleepunlock-click")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepRecordUnLockEvent(event: SleepRecordUnlockEvent?) {
        if (event == null) {
            return
        }
        // Adds the configured kspjssmjlgn_num to the counter: from 0 with a value of 3 it becomes
        // 3, so isUnlocked then returns true, while a value of 0 leaves it locked.
        KeyValueStore.putInt("KEY_USE_TIMES_SLEEP_RECORD", KeyValueStore.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0) + AppConfigLoader.appConfig.kspjssmjlgn_num)
        dismissAndUnregister()
        openAction?.invoke(1)
    }

    override fun setupDialog(view: View) {
        val dialog = getDialog() ?: return
        val window = dialog.getWindow() ?: return
        window.setDimAmount(0.85f)
        dialog.setCanceledOnTouchOutside(true)
        val binding = DialogSleepRecordBinding.bind(view)
        binding.closeIv.setOnClickListener(this)
        binding.btnLay.setOnClickListener(this)

        // The label is chosen once here and is not updated while the dialog stays open.
        if (isUnlocked()) {
            binding.actionText.text = "开始记录睡眠"
        } else {
            binding.actionText.text = "看视频解锁功能"
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Analytics.getInstance().track(App.instance, "sleepunlock-show")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also when dismissed by an outside touch or Back, not only by the buttons.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Until this runs, openAction is null: clicks still dismiss or request the video but report
     * nothing.
     */
    fun configure(title: String?, openAction: (Int) -> Unit) {
        this.title = title
        this.openAction = openAction
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_sleep_record
    }

    fun isUnlocked(): Boolean {
        // Unlocked when the stored counter is positive or when isKspjssmjlgn_switch is false, so
        // with the switch off the counter does not matter.
        return KeyValueStore.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0) > 0 || !AppConfigLoader.appConfig.isKspjssmjlgn_switch
    }
}

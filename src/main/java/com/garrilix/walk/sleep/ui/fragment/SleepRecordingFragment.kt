/*
 * Drives a sleep-recording screen: it starts noise watching through an activity-scoped
 * RecordViewModel and, on each tick from a TimeChangeReceiver, refreshes the clock, the remaining
 * rest time and the wake-up label. When a tick falls in the stored wake-up minute, or the user
 * long-presses the record button, it sets alarmPending and stops noise watching. Once
 * recordingState then reports false, the observer clears the flag and calls onRecordOpened. Ticks
 * only arrive between onResume and onPause, where the receiver is registered and unregistered.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.app.App
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordingBinding
import com.garrilix.walk.sleep.receiver.TimeChangeReceiver
import com.garrilix.walk.sleep.ui.dialog.SelectAlarmDialog
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DisplayUtils
import unnamed.KeyValueStore
import unnamed.StatusBarUtils

class SleepRecordingFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordingBinding>() {

    private lateinit var recordViewModel: RecordViewModel
    private val proxyClick by lazy { ProxyClick() }

    /**
     * Set only when a wake-up tick, the alarm dialog or a long-press asks to stop, so a false from
     * recordingState leads to onRecordOpened only after such a request.
     */
    private var alarmPending = false

    override fun layoutId(): Int = R.layout.fragment_sleep_recording

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity and outlives this fragment's view.
        recordViewModel = ViewModelProvider(mActivity)[RecordViewModel::class.java]
        mDatabind.proxy = proxyClick
        mDatabind.vm = recordViewModel

        //开始录音
        proxyClick.startRecording()

        //记录当前启动时间，开始计时
        val instance = Calendar.getInstance().apply { set(Calendar.SECOND, 0) }
        // Seconds are zeroed, so the stored start time falls on a whole minute.
        recordViewModel.lastLoudTime = instance.timeInMillis
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun setTime() {
        val sdf = SimpleDateFormat("HH:mm")
        mDatabind.timeText.text = sdf.format(Date())


        val now = Calendar.getInstance().apply { set(Calendar.SECOND, 0) }
        // Today at the stored wake-up time; if that is not later than now it moves to tomorrow,
        // e.g. now 23:30 with wake-up 07:00 gives 07:00 next day.
        val next = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, getWakeupMinute())
            set(Calendar.HOUR_OF_DAY, getWakeupHour())
        }
        if (next.timeInMillis <= now.timeInMillis) {
            next.add(Calendar.DAY_OF_YEAR, 1)
        }
        //总的时间间隔
        var interval = next.timeInMillis - now.timeInMillis

        val H = 60 * 60L
        val M = 60L
        // The interval is split into whole hours, then leftover seconds m, then minutes and
        // seconds; 7h30m is 27,000 s, giving hour 7, m 1800, minute 30, second 0.
        val hour = interval / 1000 / H
        val m = interval / 1000 % H
        val second = m % M
        val minute = m / M

        val sb = StringBuilder()
        sb.append("你还能休息：")
        if (hour > 0) sb.append("${hour}小时")
        // Any leftover second rounds the minute count up, so 29 min 10 s shows as 30 minutes.
        if (minute >= 0) sb.append("${minute + if (second > 0) 1 else 0}分钟")

        mDatabind.noiseText.text = sb.toString()
        mDatabind.wakeupText.text =
            "将于${"%02d".format(getWakeupHour())}:${"%02d".format(getWakeupMinute())}唤醒你"
    }

    /**
     * 是否是唤醒时间
     */
    private fun isWakeup(): Boolean {
        val now = Calendar.getInstance()
        val nowH = now.get(Calendar.HOUR_OF_DAY)
        val nowM = now.get(Calendar.MINUTE)

        // This matches for the whole wakeup minute, so every tick in that minute returns true.
        // stopRecording ignores the repeats once recording has stopped.
        return getWakeupHour() == nowH && getWakeupMinute() == nowM
    }

    override fun createObserver() {
        recordViewModel.recordingState.observe(viewLifecycleOwner) {
            //录音已停止且正在等待唤醒
            if (it == false && alarmPending) {
                // Cleared before onRecordOpened, so later false values do not lower the use
                // counter again.
                alarmPending = false
                proxyClick.onRecordOpened()
            }
        }

        mDatabind.recordButton.setOnLongClickListener {
            // The long-press stores the alarm as off and stops recording; the recordingState
            // observer finishes the flow.
            alarmPending = true
            //关闭了唤醒功能
            KeyValueStore.putBoolean("IS_OPEN_ALARM", false)

            //暂停录制
            proxyClick.stopRecording()

            // Returning true consumes the long click.
            true
        }

        // During the wake-up minute every tick sets alarmPending again, but stopRecording only
        // acts while isRecording is true.
        timeReceiver.timeChanged.observe(viewLifecycleOwner) {
            setTime()
            if (isWakeup()) {
                alarmPending = true
                //暂停录制
                proxyClick.stopRecording()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            StatusBarUtils.setTransparentStatusBar(it)
            StatusBarUtils.setStatusBarLightMode(it)
            StatusBarUtils.applyTopInset(
                mDatabind.statusBar,
                DisplayUtils.statusBarHeight(it)
            )
        }
        timeReceiver.register(mActivity)

        // Set on every resume and cleared only in onDestroy.
        App.isSleepRecordingActive = true
    }

    override fun onPause() {
        super.onPause()
        timeReceiver.unregister(mActivity)
    }

    override fun initData() {
        setTime()
        // Marks the alarm as on each time data is initialised; the long-press handler is what
        // turns it off.
        KeyValueStore.putBoolean("IS_OPEN_ALARM", true)
    }

    inner class ProxyClick {
        fun toAlarm() {
            val builder = XPopup.Builder(mActivity)
            // When SelectAlarmDialog invokes this lambda, the labels are refreshed, and if the new
            // wake-up time is the current minute, recording stops at once, as on a timer tick.
            val view: BasePopupView = SelectAlarmDialog(mActivity) {
                setTime()
                if (isWakeup()) {
                    alarmPending = true
                    //暂停录制
                    stopRecording()
                }
            }
            builder.asCustom(view)
            view.show()
        }

        /**
         * 将阈值状态设为2，并减少1次使用次数
         */
        fun onRecordOpened() {
            // The stored count drops by one from its current value; with nothing stored, the
            // default 0 makes the first call store -1.
            recordViewModel.pageLiveData.value = 2
            //减少1次次数
            KeyValueStore.putInt(
                "KEY_USE_TIMES_SLEEP_RECORD",
                KeyValueStore.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0) - 1
            )
        }

        /**
         * 开始录制
         */
        fun startRecording() {
            // The isRecording guard keeps repeated calls from starting a second watch.
            if (!recordViewModel.isRecording)
                recordViewModel.startNoiseWatch(mActivity)
        }

        fun stopRecording() {
            if(recordViewModel.isRecording){
                recordViewModel.stopNoiseWatch()
                //记录当前启动时间，开始计时
                val instance = Calendar.getInstance().apply { set(Calendar.SECOND, 0) }
                // The stop moment, with seconds zeroed, is saved as noiseStartTime.
                recordViewModel.noiseStartTime = instance.timeInMillis
            }
        }
    }


    private val timeReceiver by lazy { TimeChangeReceiver() }


    override fun onDestroy() {
        super.onDestroy()
        // Noise watching is stopped here without checking isRecording.
        recordViewModel.stopNoiseWatch()
        App.isSleepRecordingActive = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * With nothing stored, the wake-up time defaults to 08:00.
         */
        fun getWakeupHour(): Int = KeyValueStore.getInt("WAKEUP_TIME_KEY", 8)

        fun getWakeupMinute(): Int = KeyValueStore.getInt("WAKEUP_TIME_MINUTE_KEY", 0)
    }
}

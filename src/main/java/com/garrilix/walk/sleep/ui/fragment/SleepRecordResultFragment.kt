/*
 * Shows the result of a sleep recording: bedtime, wake time, rounded sleep length and a quality
 * label in a two-column grid, plus a list of recorded WAV clips played through the shared
 * RecordMediaPlayer. Times and clip paths come from RecordViewModel, which initView assigns and
 * initData reads, so initView must run first or the lateinit access throws. Tapping a clip is
 * gated by a config switch and an unlock dialog. Once unlocked, a tap plays, pauses or resumes
 * that clip, while a Timer copies the player position into the tapped row's progress bar. On
 * destroy the clip player is stopped, the timer cancelled and the alarm player released.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter
import com.garrilix.common.app.App
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordResultBinding
import com.garrilix.walk.dialog.SleepRecordResultAdDialogFragment
import com.garrilix.walk.sleep.record.RecordMediaPlayer
import com.garrilix.walk.sleep.ui.adapter.SleepResultAdapter
import com.garrilix.walk.sleep.ui.adapter.SleepResultTopAdapter
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import unnamed.AppConfigLoader
import unnamed.ClickGuard
import unnamed.DisplayUtils
import unnamed.KeyValueStore
import unnamed.StatusBarUtils
import unnamed.Analytics
import unnamed.formatTime

class SleepRecordResultFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordResultBinding>() {

    private val tag: String = this::class.java.simpleName
    private lateinit var recordViewModel: RecordViewModel

    // 当前正在操作的进度条
    private var progressBar: ProgressBar? = null

    private val topAdapter: SleepResultTopAdapter by lazy { SleepResultTopAdapter() }
    private val resultAdapter: SleepResultAdapter by lazy { SleepResultAdapter() }
    /**
     * Becomes true only when the unlock dialog reports 1, and lasts only as long as this fragment
     * instance.
     */
    private var resultUnlocked: Boolean = false
    private val proxyClick by lazy { BackAction() }
    private var progressTimer: Timer? = null

    /**
     * Lazy, so the MediaPlayer is created on first access, from playAlarmIfEnabled or from
     * onDestroy.
     */
    private val alarmPlayer by lazy {
        MediaPlayer.create(mActivity, R.raw.default_alarm)
    }

    private fun cancelProgressTimer() {
        // runCatching drops any exception from cancel, and the field is nulled either way, so the
        // next startWatchJob builds a fresh Timer.
        runCatching {
            progressTimer?.cancel()
        }
        progressTimer = null
    }


    /**
     * 开始定时任务，不断更新进度条
     */
    private fun startWatchJob(progressBar: ProgressBar) {
        // Cancelling first keeps a single timer polling, so switching rows stops updates to the
        // previous row's bar.
        cancelProgressTimer()
        progressTimer = Timer()
        this.progressBar = progressBar
        progressBar.max = RecordMediaPlayer.getDuration()
        progressBar.progress = RecordMediaPlayer.getCurrentPosition()
        // The task runs on the Timer's background thread right away and then every 50 ms.
        // Launching on lifecycleScope moves the progress write to the main thread, and those
        // launches stop once the lifecycle is destroyed.
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope.launch {
                    progressBar.progress = RecordMediaPlayer.getCurrentPosition()
                }
            }
        }, 0, 50)
    }

    private fun playAlarmIfEnabled() {
        // The alarm sounds only when the stored flag is true. A missing key counts as false.
        val isEnabled = KeyValueStore.getBoolean("IS_OPEN_ALARM", false)
        if (!isEnabled) return // 未开启则直接返回

        // 开始播放
        try {
            // Any exception from start is printed and dropped, so the result screen still opens.
            alarmPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Playback is open whenever the config switch is off. Otherwise it depends on resultUnlocked.
     */
    private fun isUnlocked(): Boolean {
        // 开关关闭或已通过弹窗解锁时均可直接播放
        if (!AppConfigLoader.appConfig.isKspjssmsy_switch()) return true
        return resultUnlocked
    }

    private fun showAd(type: Int) {
        // When ads are disabled nothing is shown. Otherwise type is passed through unchanged.
        if (App.instance.isAdDisabled()) return
        InterstitialAdPresenter.getInstance(mActivity)
            .showAd(mActivity, type)
    }

    override fun createObserver() {
        // When a clip completes, the tracked bar re-reads duration and position from the player,
        // so it reflects the player's state after completion.
        RecordMediaPlayer.completionLiveData.observe(viewLifecycleOwner) {
            // 设置进度条最大值
            progressBar?.max = RecordMediaPlayer.getDuration()
            // 初始化进度
            progressBar?.progress = RecordMediaPlayer.getCurrentPosition()
        }
    }

    override fun initData() {
        val startTimeStr = recordViewModel.lastLoudTime.formatTime("HH:mm")
        val endTimeStr = recordViewModel.noiseStartTime.formatTime("HH:mm")
        // Clamped at zero so a noise start earlier than the last loud time shows 0 hours rather
        // than a negative duration. A partial minute counts as a whole one, carried into the hours:
        // 27,020,000 ms gives 27,060 s, so 7 hours and 31 minutes; 28,780,000 ms gives 8 hours.
        val diff = max(recordViewModel.noiseStartTime - recordViewModel.lastLoudTime, 0L)
        val diffSeconds = (diff / 1000 + 59) / 60 * 60
        val hours = diffSeconds / 3600
        val minutes = (diffSeconds % 3600) / 60
        val seconds = diffSeconds % 60

        // Branches are tried in order, so 9 hours matches the 7..<10 range and gets "良好". 5 hours
        // gives "差", 6 gives "尚可", and 10 or more gives "睡多了".
        val sleepQuality = when {
            hours < 6 -> "差"
            hours in 6..<7 -> "尚可"
            hours in 7..<10 -> "良好"
            hours >= 9 -> "睡多了"
            else -> ""
        }
        // Each Triple is accent color, label and value. List order is display order, two per row
        // in the grid set up in initView.
        val topList = listOf(
            Triple(
                Color.parseColor("#0C66FC"),
                "上床时间:",
                startTimeStr
            ),
            Triple(
                Color.parseColor("#FC720C"),
                "起床时间:",
                endTimeStr
            ),
            Triple(
                Color.parseColor("#FC0C0C"),
                "睡眠时长:",
                "${hours}<small><small>小时</small></small>${minutes + if (seconds > 0) 1 else 0}<small><small>分钟</small></small>"
            ),
            Triple(
                Color.parseColor("#B20CFC"),
                "睡眠质量:",
                sleepQuality
            )
        )

        topAdapter.setList(topList)
        val list = arrayListOf<Pair<Long, String>>()
        // Every ".wav" in the file name is removed and the rest must parse as a Long, so
        // "12345.wav" gives 12345. Any other name makes toLong throw a NumberFormatException. The
        // path is kept as the second value for playback.
        recordViewModel.wavFilePaths.forEach {
            val file = File(it) // 使用File对象获取文件信息
            val fileName = file.name // 获取文件名
            val nameWithoutExt = fileName.replace(".wav", "")
            list.add(Pair(nameWithoutExt.toLong(), it))
        }
        resultAdapter.setList(list)
        mDatabind.sleepTitleTv.text = "睡眠声音 (共${list.size}条)"
        // 空态显示控制
        if (list.isEmpty()) {
            mDatabind.emptyIv.visible()
            mDatabind.emptyTv.visible()
            mDatabind.resultRv.gone()
        } else {
            mDatabind.emptyIv.gone()
            mDatabind.emptyTv.gone()
            mDatabind.resultRv.visible()
        }

        // 设置TT广告容器
        val ttPortraitContainer: FrameLayout = mDatabind.ttExpressContainer
        // 加载TT广告
        loadExpressAd(ttPortraitContainer)
    }

    private fun loadExpressAd(frameLayout: FrameLayout) {
        if (App.instance.isAdDisabled()) {
            // invisible rather than gone, so the container keeps its layout space.
            frameLayout.invisible()
            return
        }
        val presenter = ExpressAdPresenter.getInstance(mActivity)
        presenter.setConfig(true, "睡眠记录结果页", "")
        presenter.showExpressAd(mActivity, frameLayout)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment reads the same RecordViewModel instance the
        // activity holds.
        recordViewModel =
            ViewModelProvider(mActivity).get(
                RecordViewModel::class.java
            )
        mDatabind.viewModel = recordViewModel
        mDatabind.click = proxyClick
        mDatabind.includeTitle.titleBar.run {
            setTitle("睡眠分析")
            // Only the left button does anything: it finishes the host activity.
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(view: View) {
                    proxyClick.finishActivity()
                }

                override fun onTitleClick(view: View) {
                }

                override fun onRightClick(view: View) {

                }
            })
        }
        mDatabind.topRv.run {
            layoutManager =
                GridLayoutManager(context, 2).apply { orientation = RecyclerView.VERTICAL }
            adapter = topAdapter
        }

        mDatabind.resultRv.run {
            layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
            adapter = resultAdapter
        }
        resultAdapter.setOnItemClickListener { _, _, position ->

            if (!ClickGuard.isAllowed()) return@setOnItemClickListener
            // 未解锁时弹出解锁弹窗
            if (!isUnlocked()) {
                val dialog = SleepRecordResultAdDialogFragment.newInstance()
                // The callback gets 1 on unlock. Any other value shows an interstitial instead.
                // Either way the tapped clip does not play, so the user taps again after
                // unlocking.
                dialog.setOpenAction("睡眠记录结果解锁弹窗") { unlocked ->
                    if (unlocked == 1) {
                        resultUnlocked = true
                    } else {
                        // 否则展示插屏广告
                        showAd(1018)
                    }
                }
                dialog.show(childFragmentManager, tag)
                return@setOnItemClickListener
            }
            // getOrNull and orEmpty turn an out-of-range position into an empty path, which the
            // isEmpty check skips.
            val filePath = resultAdapter.data.getOrNull(position)?.second.orEmpty()
            val progressBar =
                resultAdapter.getViewByPosition(position, R.id.itemProgressBar)
            if (!TextUtils.isEmpty(filePath)) {
                // Tapping the clip that is already loaded toggles pause and resume. Tapping
                // another clip starts it from the beginning and moves the timer to that row's bar.
                if (RecordMediaPlayer.currentPath == filePath) {
                    if (RecordMediaPlayer.isPlaying()) {
                        RecordMediaPlayer.pause()
                        cancelProgressTimer()
                    } else {
                        RecordMediaPlayer.resume()
                        startWatchJob(progressBar as ProgressBar)
                    }
                } else {
                    RecordMediaPlayer.play(filePath)
                    startWatchJob(progressBar as ProgressBar)
                }
            }
        }
        // Runs each time the view is created, together with the tracking event below.
        playAlarmIfEnabled()
        // 埋点上报
        Analytics.getInstance().track(App.instance, "sleepdata-show")
    }

    override fun layoutId(): Int = R.layout.fragment_sleep_record_result

    /**
     * Bound to the layout as its click handler and used by the title bar's left button.
     */
    inner class BackAction {
        fun finishActivity() {
            mActivity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared clip player so playback does not outlive this screen, then cancels the
        // timer that polls it.
        RecordMediaPlayer.stop()
        cancelProgressTimer()
        // Reset and then release, after which the alarm player cannot be used again.
        alarmPlayer.reset() // 重置播放器
        alarmPlayer.release() // 释放资源
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume: transparent, light-mode status bar, with its height applied
        // as the top inset of the placeholder view.
        activity?.let {
            StatusBarUtils.setTransparentStatusBar(it)
            StatusBarUtils.setStatusBarLightMode(it)
            
            // 将状态栏高度应用到顶部状态栏占位View
            val statusBarHeight = DisplayUtils.statusBarHeight(it)
            val statusBar = mDatabind.statusBar
            
            StatusBarUtils.applyTopInset(statusBar, statusBarHeight)
        }
    }
}

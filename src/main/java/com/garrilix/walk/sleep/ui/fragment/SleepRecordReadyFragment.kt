/*
 * Shows the ready page of sleep recording and moves the shared RecordViewModel to page 1 when the
 * user starts. The start button opens SleepRecordDialogFragment, and a dialog result of 1 leads to
 * ClickProxy.startSleepRecording. That method drops rapid repeats, logs a click event, then either
 * requests permissions or sets the page. When the permission results come back all granted, the
 * observer calls startSleepRecording again to finish the move. onResume styles the status bar and
 * shows ad type 1017 only while its record key is absent.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hjq.bar.OnTitleBarListener
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.App
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordReadyBinding
import com.garrilix.walk.dialog.SleepRecordDialogFragment
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import com.garrilix.walk.utils.AdRecordUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.Analytics
import unnamed.ClickGuard
import unnamed.DisplayUtils
import unnamed.StatusBarUtils

/**
 * 睡眠记录-准备页
 */
class SleepRecordReadyFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordReadyBinding>() {

    private val proxyClick by lazy { ClickProxy() }

    private lateinit var recordViewModel: RecordViewModel

    override fun layoutId() = R.layout.fragment_sleep_record_ready

    override fun initView(savedInstanceState: Bundle?) {

        // Activity scope makes this the same model the host fragment observes, so setting
        // pageLiveData here switches the host's page.
        recordViewModel =
            ViewModelProvider(mActivity).get(RecordViewModel::class.java)

        mDatabind.clickProxy = proxyClick

        mDatabind.titleLayout.titleBar.apply {
            setTitle("睡眠记录")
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

        mDatabind.btnStart.setOnClickListener {
            onStartClick()
        }

        // A non-null result with every entry true starts recording, and an empty result also
        // passes all{}. Any denied entry leaves the page as it is.
        recordViewModel.permissionResults.observe(viewLifecycleOwner) { permissions ->
            if (permissions != null && permissions.all { it.value }) {
                // 权限被授予
                proxyClick.startSleepRecording()
            }
        }

        Analytics.getInstance().track(App.instance, "beginsleep-show")

    }

    /**
     * The button first passes the sleep recording gate (a use left, or a reward video), then takes
     * the same guarded path as the data-bound click proxy.
     */
    private fun onStartClick() {
        SleepRecordDialogFragment.create().apply {
            // Any dialog result other than 1 leaves the page unchanged.
            configure("睡眠记录功能解锁") { if (it == 1) proxyClick.startSleepRecording() }
        }.show(childFragmentManager, "SleepRecordDialogFragment")
    }

    override fun onResume() {
        super.onResume()

        activity?.run {
            StatusBarUtils.setTransparentStatusBar(this)
            StatusBarUtils.setStatusBarLightMode(this)
            // 状态栏占位高度
            StatusBarUtils.applyTopInset(mDatabind.statusBar, DisplayUtils.statusBarHeight(this))
        }

        // The key is recorded even when showAd returns early because ads are disabled. An ad is
        // therefore attempted only on a resume that finds no record yet.
        if (!AdRecordUtils.hasRecord("AD_RECORD_KEY_SLEEP_RECORD_READY")) {
            showAd(1017)
            AdRecordUtils.record("AD_RECORD_KEY_SLEEP_RECORD_READY")
        }
    }

    private fun showAd(adType: Int) {
        if (App.instance.isAdDisabled()) {
            return
        }
        AdPresenter.getInstance(mActivity).showAd(
            mActivity,
            adType
        )
    }

    inner class ClickProxy {

        fun startSleepRecording() {
            if (!ClickGuard.isAllowed()) return // 防重复点击

            Analytics.getInstance().track(App.instance, "beginsleep-click")

            // When permissions are missing, the request's outcome arrives through
            // permissionResults, and that observer calls this method again.
            if (!recordViewModel.hasPermissions(mActivity)) {
                recordViewModel.requestPermissions() // 触发权限请求
            } else {
                //跳转睡眠记录
                recordViewModel.pageLiveData.value = 1
            }
        }

        /**
         * 关闭页面
         */
        fun finishActivity() {
            mActivity.finish()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

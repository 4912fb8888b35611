/*
 * Hosts the sleep record flow and swaps one child page into R.id.fragment_container according to
 * the shared RecordViewModel's pageLiveData: 0 is the ready page, 1 is recording and 2 is the
 * result, while any other value changes nothing. Pages move forward when something writes to that
 * LiveData, as the ready page does with 1. initData sets page 0 only when no value exists yet.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordBinding
import com.garrilix.walk.sleep.viewmodel.RecordViewModel

class SleepRecordFragment : BaseDbFragment<RecordViewModel, FragmentSleepRecordBinding>() {

    private lateinit var recordViewModel: RecordViewModel
    /**
     * Holds the child page currently shown. It is checked by type, so a repeated page value does
     * not recreate the same page.
     */
    private var currentFragment: Fragment? = null

    override fun layoutId() = R.layout.fragment_sleep_record

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment and its child pages share one RecordViewModel
        // and its page state.
        recordViewModel =
            ViewModelProvider(mActivity).get(RecordViewModel::class.java)
        recordViewModel.registerPermissionLauncher(this)
    }

    /**
     * Uses the child fragment manager so that the pages belong to this fragment.
     * commitAllowingStateLoss lets a switch go through even after state was saved, at the risk of
     * the switch being lost on restore.
     */
    private fun replaceFragment(fragment: Fragment, containerId: Int) {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, fragment)
        transaction.commitAllowingStateLoss()
    }

    override fun createObserver() {

        recordViewModel.pageLiveData.observe(this) { page ->
            when (page) {
                0 -> {
                    if (currentFragment !is SleepRecordReadyFragment) { // 避免重复加载同一个 Fragment
                        val readyFragment = SleepRecordReadyFragment()
                        currentFragment = readyFragment
                        replaceFragment(readyFragment, R.id.fragment_container)
                    }
                }
                1 -> {
                    if (currentFragment !is SleepRecordingFragment) {
                        val recordingFragment = SleepRecordingFragment()
                        currentFragment = recordingFragment
                        replaceFragment(recordingFragment, R.id.fragment_container)
                    }
                }
                2 -> {
                    if (currentFragment !is SleepRecordResultFragment) {
                        val resultFragment = SleepRecordResultFragment()
                        currentFragment = resultFragment
                        replaceFragment(resultFragment, R.id.fragment_container)
                    }
                }
            }
        }

    }

    override fun initData() {
        // An existing value is kept, so a shared model already at 2 stays on the result page. This
        // relies on initView having assigned recordViewModel first.
        if (recordViewModel.pageLiveData.value == null) {
            recordViewModel.pageLiveData.value = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

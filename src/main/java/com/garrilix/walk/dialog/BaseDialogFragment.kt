package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepRecordUnlockEvent
import com.garrilix.common.event.SleepResultUnlockEvent
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * A centred dialog: shows getLayoutResId() and hands its view to setupDialog. Its reward videos post,
 * once watched, the event of their type that the dialog waits for.
 */
abstract class BaseDialogFragment : DialogFragment() {
    /** The dialog's name; its reward videos are reported under it. */
    var title: String? = null

    abstract fun getLayoutResId(): Int

    abstract fun setupDialog(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialog(view)
    }

    /** Dismisses the dialog, with allowStateLoss also after the page's state was saved. */
    fun dismissDialog(allowStateLoss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    fun showRewardVideo(param: RewardVideoParam) {
        val activity = requireActivity()
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, title.orEmpty(),
            object : BestInterFullRewardAdPresenter.RewardAdListener {
                override fun onRewardEarned(earnedType: Int) {
                    rewardEvent(param.type)?.let { EventBus.getDefault().post(it) }
                }
            })
    }

    /** The event a watched video of this callback type posts (as unnamed/RewardVideoDispatcher maps them). */
    private fun rewardEvent(type: Int): Any? = when (type) {
        23000 -> SleepRecordUnlockEvent()
        24000 -> SleepResultUnlockEvent()
        else -> null
    }
}

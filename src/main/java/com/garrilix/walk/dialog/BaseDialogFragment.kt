package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.walk.R
import unnamed.RewardAdCallback
import unnamed.RewardVideoDispatcher

/**
 * A centred dialog: shows getLayoutResId() and hands its view to setupDialog. Its reward videos go
 * through RewardVideoDispatcher, which posts the event of their type that the dialog waits for.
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
            RewardAdCallback(RewardVideoDispatcher(activity, param.type)))
    }
}

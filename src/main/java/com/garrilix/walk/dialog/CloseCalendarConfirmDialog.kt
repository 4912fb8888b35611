package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding

/**
 * Asks before the sign-in reminders are taken off the calendar: confirming dismisses the popup and
 * runs onConfirm; closing (or keeping the reminders) only dismisses it.
 */
@SuppressLint("ViewConstructor")
class CloseCalendarConfirmDialog(activity: Activity, private val onConfirm: () -> Unit) : BaseCenterPopup(activity) {

    interface CloseCalendarListener {
        fun onCloseClick()

        fun onConfirmClick()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_close_calendar_confirm

    override fun initViews() {
        DataBindingUtil.bind<DialogCloseCalendarConfirmBinding>(popupImplView)?.closeListener =
            object : CloseCalendarListener {
                override fun onCloseClick() = dismiss()

                override fun onConfirmClick() {
                    dismiss()
                    onConfirm()
                }
            }
    }
}

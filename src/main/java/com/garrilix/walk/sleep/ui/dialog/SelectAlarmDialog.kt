/*
 * Shows a centered popup with two-digit hour and minute pickers for a wake-up time. Confirm writes
 * the chosen hour and minute to KeyValueStore under separate keys, then runs confirmCallback and
 * closes, while Cancel only closes and stores nothing.
 */
package com.garrilix.walk.sleep.ui.dialog

import android.content.Context
import com.hjq.shape.view.ShapeTextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import me.simple.picker.widget.TextPickerView
import unnamed.KeyValueStore

class SelectAlarmDialog(
    context: Context,
    private val confirmCallback: (() -> Unit)
) : CenterPopupView(context) {

    /**
     * These start values match the pickers' initial state, with the hour picker set to "08" and no
     * minute preselected, so confirming without touching either picker saves 8 and 0.
     */
    private var hour = 8
    private var minute = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_alarm
    }

    override fun onCreate() {
        super.onCreate()

        val pickerViewHour = findViewById<TextPickerView>(R.id.pickerViewHour)
        val pickerViewMinute = findViewById<TextPickerView>(R.id.pickerViewMinute)

        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick()
        }

        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClick()
        }

        //24小时
        val list1 = arrayListOf<String>()
        // Entry i shows i padded to two digits, for example 7 becomes "07". The hour list holds 24
        // entries and the minute list 60.
        for (num in 0 until 24) {
            list1.add(String.format("%02d", num))
        }
        pickerViewHour.setData(list1)
        pickerViewHour.selectedItem("08")
        pickerViewHour.addOnSelectedItemListener {
            hour = it
        }

        //60分钟
        val list2 = arrayListOf<String>()
        for (num in 0 until 60) {
            list2.add(String.format("%02d", num))
        }
        pickerViewMinute.setData(list2)
        pickerViewMinute.addOnSelectedItemListener {
            minute = it
        }

    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        // Both values are stored before the callback runs, so the callback can read the new
        // values.
        KeyValueStore.putInt("WAKEUP_TIME_KEY", hour)
        KeyValueStore.putInt("WAKEUP_TIME_MINUTE_KEY", minute)
        confirmCallback.invoke()
        dismiss()
    }

}

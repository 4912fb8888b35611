// Stand-in for SimplePickerView (me.simple.picker, not served): a wheel of text items, here Android's
// NumberPicker showing them. setData gives the items, selectedItem(item) turns the wheel to an item, and
// addOnSelectedItemListener { position } is told each position the user turns the wheel to.
package me.simple.picker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class TextPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    private var items: List<String> = emptyList()

    fun setData(items: List<String>) {
        this.items = items
        displayedValues = null
        minValue = 0
        maxValue = items.size - 1
        displayedValues = items.toTypedArray()
    }

    /** Turns the wheel to the item with this text. */
    fun selectedItem(item: String) {
        val position = items.indexOf(item)
        if (position >= 0) value = position
    }

    /** The listener of the positions the user turns the wheel to. */
    fun addOnSelectedItemListener(listener: (Int) -> Unit) {
        setOnValueChangedListener { _, _, position -> listener(position) }
    }
}

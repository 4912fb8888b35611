/*
 * Binds each summary cell. The colour fills colorView's background, the label is set as plain
 * text, and the value is parsed with HtmlCompat in legacy mode so that its markup shows as styled
 * text in valueTv.
 */
package com.garrilix.walk.sleep.ui.adapter

import android.view.View
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R

/** The sleep summary's cells: (colour, label, value as small HTML). */
class SleepResultTopAdapter :
    BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder>(R.layout.item_sleep_result_top) {

    override fun convert(holder: BaseViewHolder, item: Triple<Int, String, String>) {
        holder.getView<View>(R.id.colorView).setBackgroundColor(item.first)
        holder.setText(R.id.labelTv, item.second)
        holder.setText(R.id.valueTv, HtmlCompat.fromHtml(item.third, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
}

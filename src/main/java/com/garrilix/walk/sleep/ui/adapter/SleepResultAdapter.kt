package com.garrilix.walk.sleep.ui.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import java.io.File
import unnamed.formatTime

/** The recorded clips: (start time in ms, WAV path); each row shows when and how long, and its playback. */
class SleepResultAdapter :
    BaseQuickAdapter<Pair<Long, String>, BaseViewHolder>(R.layout.item_sleep_result) {

    override fun convert(holder: BaseViewHolder, item: Pair<Long, String>) {
        holder.setText(R.id.timeTv, item.first.formatTime("HH:mm:ss"))
        // 8 kHz 16-bit mono: 16000 bytes a second after the 44-byte header
        val seconds = (File(item.second).length() - 44).coerceAtLeast(0) / 16000
        holder.setText(R.id.durationTv, "%02d:%02d".format(seconds / 60, seconds % 60))
        holder.getView<ProgressBar>(R.id.itemProgressBar).progress = 0
    }
}

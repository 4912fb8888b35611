package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

/**
 * The short notice shown before a reward video ("即将播放视频"): it stays a second, then closes and
 * starts the video (onShown).
 */
object ADTransitionDialog {
    const val NOTICE_MS = 1000L

    @JvmStatic
    fun show(activity: Activity, onShown: () -> Unit) {
        val dialog = Dialog(activity)
        dialog.setContentView(TextView(activity).apply {
            text = "即将播放视频，看完即可提现"
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        })
        dialog.setCancelable(false)
        dialog.show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isDestroyed) {
                dialog.dismiss()
                onShown()
            }
        }, NOTICE_MS)
    }
}

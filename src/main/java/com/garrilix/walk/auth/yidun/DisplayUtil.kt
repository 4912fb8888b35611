package com.garrilix.walk.auth.yidun

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 跳转Activity.`Start Activity`
 *
 * @param block 参数
 **/
inline fun <reified T> startActivity(context: Context, block: Intent.() -> Unit) {
    // reified T lets T::class.java resolve at the call site; block adds extras before the start.
    val intent = Intent(context, T::class.java)
    intent.block()
    context.startActivity(intent)
}

/**
 * 把dp转为像素.`Dp To Px`
 *
 * @param dp         dp
 * @param context    [Context]
 * @return [Int]
 **/
fun dpToPx(dp: Float, context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 rounds to nearest: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, which becomes
    // 41 px.
    return (dp * scale + 0.5f).toInt()
}

/**
 * 像素转dp.`Px To Dp`
 *
 * @param px         像素
 * @param context    [Context]
 * @return [Int]
 **/
fun pxToDp(px: Float, context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // 1080 px at density 2.75 gives 392.7 + 0.5, which becomes 393 dp.
    return (px / scale + 0.5f).toInt()
}

/**
 * 获取屏幕高度（dp）.`Gain Screen Height`
 *
 * @param context [Context]
 * @return [Int]
 **/
fun getScreenHeight(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)

    // Converted to dp so callers can scale dp layout values against it.
    return pxToDp(outMetrics.heightPixels.toFloat(), context)
}

/**
 * 获得屏幕宽度（dp）
 */
fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return pxToDp(outMetrics.widthPixels.toFloat(), context)
}

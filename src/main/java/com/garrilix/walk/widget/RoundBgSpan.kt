/*
 * Replaces its characters with a fixed-size coloured badge: getSize reserves the badge width plus
 * a margin on each side whatever the text, and draw paints the square, then the characters centred
 * on it.
 */
package com.garrilix.walk.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its characters white on a rounded square of [color] ([bgSize] px wide, corners [radius]
 * px), [margin] px apart from the text around it.
 */
class RoundBgSpan(
    private val color: Int,
    private val margin: Int,
    private val bgSize: Int = 48,
    private val radius: Int = 8
) : ReplacementSpan() {

    /**
     * Leaves fm untouched, so the badge does not change the line's height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        bgSize + margin * 2

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The paint is shared with the surrounding text, so its colour is put back at the end.
        val oldColor = paint.color
        val centerY = (top + bottom) / 2f
        val rect = RectF(x + margin, centerY - bgSize / 2f, x + margin + bgSize, centerY + bgSize / 2f)
        paint.color = color
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.color = Color.WHITE
        val chars = text?.subSequence(start, end)?.toString() ?: ""
        val textX = rect.centerX() - paint.measureText(chars) / 2
        val textY = centerY - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(chars, textX, textY, paint)
        paint.color = oldColor
    }
}

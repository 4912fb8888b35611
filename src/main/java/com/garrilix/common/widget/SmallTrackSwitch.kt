/*
 * A platform Switch that, after the normal measure pass, shrinks itself to switchMinWidth by
 * writing the private mSwitchWidth field of Switch through reflection and then reporting that
 * width as its measured width. If the class or field cannot be reached, the error is printed and
 * the size from the normal measure stays.
 */
package com.garrilix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

@SuppressLint("UseSwitchCompatOrMaterialCode")
class SmallTrackSwitch : Switch {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Must run first, because measuredHeight read below is only set by this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 通过反射把开关宽度强制设为最小宽度
        try {
            val clazz = Class.forName(Switch::class.java.name)
            val field = clazz.getDeclaredField("mSwitchWidth")

            if (field != null) {
                field.isAccessible = true
                val newWidth = switchMinWidth
                // The private field and the measured width get the same value so they agree; the
                // height is left as measured.
                field[this] = newWidth
                setMeasuredDimension(newWidth, measuredHeight)
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }
}

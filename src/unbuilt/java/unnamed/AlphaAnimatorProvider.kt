/*
 * Supplies one 300 ms linear animation of a view's alpha from the constructor's start value up to
 * fully opaque, starting from transparent by default.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 透明度动画提供器
 * @param alpha 透明度初始值(0.0 ~ 1.0)
 */
class AlphaAnimatorProvider(private val alpha: Float = 0f) : BaseAnimation {

    override fun animators(targetView: View): Array<Animator> {
        return arrayOf(ObjectAnimator.ofFloat(targetView, "alpha", alpha, 1f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
        })
    }
}

/*
 * Quadratic ease-in-out curve for the easing library: progress speeds up through the first half of
 * the duration and slows down through the second.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * 二次方缓动函数
 * 在开始结束都是缓慢，中间快
 */
public class QuadEaseInOut extends BaseEasingMethod {
    public QuadEaseInOut(float duration) {
        super(duration);
    }


    @Override
    public Float calculate(float ratio, float begin, float change, float duration) {
        if ((ratio /= duration / 2) < 1)
            return change / 2 * ratio * ratio + begin;
        else
            return -change / 2 * ((--ratio) * (ratio - 2) - 1) + begin;
    }
}

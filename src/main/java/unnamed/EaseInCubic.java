/*
 * Cubic ease-in curve whose output grows with the cube of normalized time.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInCubic extends BaseEasingMethod {
    public EaseInCubic(float duration) {
        super(duration);
    }


    @Override
    public Float calculate(float time, float start, float end, float duration) {
        time /= duration;
        // Example: at half duration t is 0.5, so the result is start + end * 0.125.
        return end * time * time * time + start;
    }
}

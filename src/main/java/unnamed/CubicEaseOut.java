/*
 * Cubic ease-out easing that starts fast and slows to a stop.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class CubicEaseOut extends BaseEasingMethod {
    public CubicEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float val, float begin, float range, float duration) {
        // With t = val/duration - 1, the result is begin + range*(t³+1): t=-1 gives begin, t=0
        // gives begin+range, and the midpoint gives begin+0.875*range.
        return range*((val=val/duration-1)*val*val + 1) + begin;
    }
}

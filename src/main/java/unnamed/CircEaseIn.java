/*
 * Circular ease-in curve for the daimajia easing library: motion starts slowly and speeds up
 * toward the end.
 */
package unnamed;

public class CircEaseIn extends com.daimajia.easing.BaseEasingMethod {
    public CircEaseIn(float duration) {
        super(duration);
    }


    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        // t runs from 0 to 1, so the result goes from begin at t=0 to begin+change at t=1.
        float t = time / duration;
        return -change * ((float) Math.sqrt(1 - t * t) - 1) + begin;
    }
}

/*
 * Computes a circular ease-in-out value: the first half of the duration eases in, the second eases
 * out, reaching begin+end/2 at midpoint.
 */
package unnamed;

public class CircEasing extends com.daimajia.easing.BaseEasingMethod {
    public CircEasing(float duration) {
        super(duration);
    }


    @Override
    public Float calculate(float time, float begin, float end, float duration) {
        time /= duration/2;
        if (time < 1) return -end/2 * ((float)Math.sqrt(1 - time*time) - 1) + begin;
        time -= 2;
        return end/2 * ((float)Math.sqrt(1 - time*time) + 1) + begin;
    }
}

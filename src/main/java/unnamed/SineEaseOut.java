/*
 * Eases out along a sine quarter-wave. At half the duration, the value is start plus about 0.71 of
 * change.
 */
package unnamed;

public class SineEaseOut extends com.daimajia.easing.BaseEasingMethod {
    public SineEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        return change * (float) Math.sin(time / duration * (Math.PI / 2)) + start;
    }
}

/*
 * Ease-out curve for the daimajia easing library that overshoots past the target and then settles
 * back.
 */
package unnamed;

public class OvershootEaseOut extends com.daimajia.easing.BaseEasingMethod {
    public OvershootEaseOut(float duration) {
        super(duration);
    }


    private float tension = 1.70158f;

    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        // time becomes t-1, running from -1 to 0; with this tension, postFix is 0 at the start and
        // 1 at the end.
        float postFix = (time = (time / duration) - 1) * time * ((tension + 1) * time + tension) + 1;
        return change * postFix + begin;
    }

}

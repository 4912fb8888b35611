/*
 * Exponential ease-out from b to b+c over d; t equal to d returns exactly b+c, because the formula
 * alone stops at c·1023/1024.
 */
package unnamed;

public class EaseOutExpo extends com.daimajia.easing.BaseEasingMethod {
    public EaseOutExpo(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {
        return t == d ? b + c : c * (-(float) Math.pow(2, -10 * t / d) + 1) + b;
    }
}

package unnamed;

public class EaseOutExpo extends com.daimajia.easing.uc86 {
    @Override
    public Float ᱞ(float t, float b, float c, float d) {
        return t == 0 ? b : c * (float) Math.pow(2, 10 * (t / d - 1)) + b;
    }
}

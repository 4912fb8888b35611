package unnamed;

import com.daimajia.easing.uc86;

public class EaseInCubic extends uc86 {

    @Override
    public Float ᱞ(float time, float start, float end, float duration) {
        // Time is normalised to 0..1; end acts as the change added to start, not the target.
        time /= duration;
        return end * time * time * time + start;
    }
}

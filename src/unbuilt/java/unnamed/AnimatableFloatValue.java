/*
 * A float keyframe list that builds a FloatKeyframeAnimation over its keyframes. The no-argument
 * constructor passes 0 to the base list instead of keyframes.
 */
package unnamed;

import java.util.List;

public class AnimatableFloatValue extends BaseKeyframeList<Float, Float> {
    AnimatableFloatValue() {
        super(0f);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}

/*
 * Holds a Lottie property's gradient-color keyframes and, when an animation is requested, builds a
 * GradientColorKeyframeAnimation over those same keyframes.
 */
package unnamed;

import java.util.List;

public class AnimatableGradientColorValue extends BaseKeyframeList<com.airbnb.lottie.model.content.GradientColor,com.airbnb.lottie.model.content.GradientColor> {

    public AnimatableGradientColorValue(List<Keyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<com.airbnb.lottie.model.content.GradientColor, com.airbnb.lottie.model.content.GradientColor> createAnimation() {
        return new GradientColorKeyframeAnimation(keyframes);
    }
}

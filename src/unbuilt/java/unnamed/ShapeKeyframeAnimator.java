package unnamed;

import java.util.List;

/**
 * Keyframe list whose input and output types are the same.
 */
public class ShapeKeyframeAnimator extends BaseKeyframeList<com.airbnb.lottie.model.content.u10be,com.airbnb.lottie.model.content.u10be> {

    public ShapeKeyframeAnimator(List<Keyframe<com.airbnb.lottie.model.content.u10be>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<com.airbnb.lottie.model.content.u10be, com.airbnb.lottie.model.content.u10be> createAnimation() {
        // Each call builds a new animation over the shared keyframes.
        return new u111d(keyframes);
    }
}

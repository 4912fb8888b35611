/*
 * Interpolates a two-dimensional point between a keyframe's start and end values, reusing one
 * mutable result object. A registered value callback may supply the point instead.
 */
package unnamed;

import java.util.List;

public class ScaleKeyframeAnimation extends KeyframeAnimation<PointValue> {

    /**
     * Reused on every call, so each returned point is overwritten by the next interpolated
     * getValue.
     */
    private final PointValue result = new PointValue();

    public ScaleKeyframeAnimation(List<Keyframe<PointValue>> keyframes) {
        super(keyframes);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public PointValue getValue(Keyframe<PointValue> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointValue startValue = keyframe.startValue;
        PointValue endValue = keyframe.endValue;

        // The callback receives the frame bounds, both endpoints, keyframe progress, linear
        // keyframe progress and overall progress; if it returns null, interpolation is used
        // instead.
        if (valueCallback != null) {
            PointValue value = valueCallback.getValueInternal(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    startValue,
                    endValue,
                    keyframeProgress,
                    getLinearCurrentKeyframeProgress(),
                    getProgress());
            if (value != null) {
                return value;
            }
        }
        // MiscUtils.lerp is applied to x and y separately with the same keyframe progress.
        result.set(
                MiscUtils.lerp(startValue.getX(), endValue.getX(), keyframeProgress),
                MiscUtils.lerp(startValue.getY(), endValue.getY(), keyframeProgress)
        );
        return result;
    }
}

/*
 * Animates a float between keyframes. A value callback, when set and returning non-null, overrides
 * the result; otherwise the start and end values are linearly interpolated by the eased progress.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {

	public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
		super(keyframes);
	}

	float interpolateValue(Keyframe<Float> keyframe, float interpolatedProgress) {
		// Both end values are required, so a keyframe with a missing value fails here before the
		// callback sees it.
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}

		if (valueCallback != null) {
			Float value = valueCallback.getValueInternal(
				keyframe.startFrame,
				keyframe.endFrame,
				keyframe.startValue,
				keyframe.endValue,
				interpolatedProgress,
				getLinearCurrentKeyframeProgress(),
				getProgress());
			if (value != null) {
				return value;
			}
		}
		// For example, start 10, end 20 and progress 0.25 give 10 + 0.25 * 10 = 12.5.
		return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), interpolatedProgress);
	}

	@Override
	Float getValue(Keyframe<Float> keyframe, float interpolatedProgress) {
		return interpolateValue(keyframe, interpolatedProgress);
	}

	public float getCurrentValue() {
		return interpolateValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
	}
}

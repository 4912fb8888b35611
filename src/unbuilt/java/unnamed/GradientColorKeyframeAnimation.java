/*
 * Interpolates gradient colors between keyframes into one reused GradientColor, sized from the
 * first keyframe's start value, so each call returns the same object with new contents.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

public class GradientColorKeyframeAnimation extends KeyframeAnimation<GradientColor> {
  private final GradientColor colorValue;

  public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
    GradientColor startValue = keyframes.get(0).startValue;
    // A null first start value gives an empty gradient with zero colors.
    int numColors = startValue != null ? startValue.getSize() : 0;
    colorValue = new GradientColor(new float[numColors], new int[numColors]);
  }

  @Override
  GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
    colorValue.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    return colorValue;
  }
}

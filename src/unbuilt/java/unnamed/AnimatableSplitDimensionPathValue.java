/*
 * Animates a point whose x and y come from two separate float values, each with its own keyframes;
 * createAnimation joins their interpolators into one SplitPointAnimation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitDimensionPathValue  implements AnimatableValue<PointF, PointF> {
  private final AnimatableFloatValue xDimension;
  private final AnimatableFloatValue yDimension;

  public AnimatableSplitDimensionPathValue(
      AnimatableFloatValue xDimension, AnimatableFloatValue yDimension) {
    this.xDimension = xDimension;
    this.yDimension = yDimension;
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new SplitPointAnimation(xDimension.createInterpolator(), yDimension.createInterpolator());
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    // A split value has no single keyframe list, so its motion is only reachable through
    // createAnimation.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    return xDimension.isStatic() && yDimension.isStatic();
  }
}

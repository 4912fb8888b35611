/*
 * Holds the keyframe animations of a layer transform (anchor point, position, scale, rotation,
 * skew, skew angle and three opacities), built from a TransformContent, and turns their current
 * values into an Android Matrix. setProgress moves every present animation to one progress value,
 * and getMatrix or getMatrixForRepeater then reads the values for that progress.
 * addAnimationsToLayer and addListener hook the animations into a BaseLayer and an update
 * listener. applyValueCallback lets callers override single properties. Both matrix methods reset
 * and return the same skewMatrixBase object, so a matrix returned earlier is overwritten by the
 * next call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Collections;

public class TransformAnimation {
  /**
   * The single result matrix shared by getMatrix and getMatrixForRepeater; each call resets it
   * first.
   */
  private final Matrix skewMatrixBase = new Matrix();
  /**
   * These three helpers and skewValues exist only when a skew exists. applyValueCallback sets a
   * skew callback only on an existing skew, so they stay consistent with it.
   */
  private final Matrix skewMatrixRotation;
  private final Matrix skewMatrixTangent;
  private final Matrix skewMatrixCombined;
  private final float[] skewValues;

  /**
   * The constructor sets this to null when the transform has no position, and the methods below
   * test for null before reading it.
   */
  @NonNull
  private BaseKeyframeAnimation<?, PointF> position;
  @NonNull
  private BaseKeyframeAnimation<PointValue, PointValue> scale;
  @NonNull
  private BaseKeyframeAnimation<Float, Float> rotation;
  @NonNull
  private BaseKeyframeAnimation<PointF, PointF> anchorPoint;
  @Nullable
  private FloatKeyframeAnimation skew;
  @Nullable
  private FloatKeyframeAnimation skewAngle;
  /**
   * Left null when the content has no opacity, because the constructor assigns it only when one
   * exists.
   */
  @NonNull
  private BaseKeyframeAnimation<Integer, Integer> opacity;
  @Nullable
  private BaseKeyframeAnimation<?, Float> startOpacity;
  @Nullable
  private BaseKeyframeAnimation<?, Float> endOpacity;

  public TransformAnimation(TransformContent transform) {
    anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
    position =transform.getPosition() == null ? null : transform.getPosition().createAnimation();
    scale =transform.getScale() == null ? null : transform.getScale().createAnimation();
    rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();

    // Skew and skew angle are cast to FloatKeyframeAnimation because getMatrix reads
    // getCurrentValue from them.
    skew = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
    // The final fields must be assigned on both branches; they are null without a skew because
    // only the skew branch of getMatrix uses them.
    if (skew != null) {
      skewMatrixRotation = new Matrix();
      skewMatrixTangent = new Matrix();
      skewMatrixCombined = new Matrix();
      skewValues = new float[9];
    } else {
      skewMatrixRotation = null;
      skewMatrixTangent = null;
      skewMatrixCombined = null;
      skewValues = null;
    }
    skewAngle = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();
    if (transform.getOpacity() != null) {
      opacity = transform.getOpacity().createAnimation();
    }
    if (transform.getStartOpacity() != null) {
      startOpacity = transform.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (transform.getEndOpacity() != null) {
      endOpacity = transform.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }
  }

  /**
   * Clears all nine entries so that each matrix built in getMatrix starts from zeros; otherwise,
   * for example, the MSKEW_X value from the first matrix would stay in the shear matrix.
   */
  private void resetSkewValues() {
    for (int i = 0; i < 9; i++) {
      skewValues[i] = 0;
    }
  }

  // Transform with position, scale and rotation scaled by the given amount.
  public Matrix getMatrixForRepeater(float amount) {
    // The anchor point is read only when a rotation exists, because it serves only as the rotation
    // pivot.
    PointF anchorPoint = null;
    PointF position     = (this.position == null) ? null : this.position.getValue();
    PointValue scale    = (this.scale == null) ? null : this.scale.getValue();

    // Each pre call prepends, so a point is rotated first, then scaled, then translated.
    skewMatrixBase.reset();
    if (position != null) {
      // Translation grows linearly with amount: position (10, 5) with amount 3 gives a translation
      // of (30, 15).
      skewMatrixBase.preTranslate(position.x * amount, position.y * amount);
    }
    if (scale != null) {
      // Scale is raised to the power of amount so that copies compound: scale 2 with amount 3
      // gives 8, and amount 0 gives 1, which means no scaling.
      double scaleX = Math.pow(scale.getScaleX(), amount);
      double scaleY = Math.pow(scale.getScaleY(), amount);
      skewMatrixBase.preScale((float) scaleX, (float) scaleY);
    }
    if (rotation != null) {
      float rotation      = this.rotation.getValue();
      if (this.anchorPoint != null) {
        anchorPoint = this.anchorPoint.getValue();
      }
      // Without an anchor animation the pivot is the origin (0, 0).
      skewMatrixBase.preRotate(rotation * amount, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
    }

    return skewMatrixBase;
  }

  /**
   * The steps are prepended in the order translate, rotate, skew, scale, then minus anchor, so a
   * point is first shifted by minus the anchor, then scaled, skewed and rotated, and finally moved
   * to the position.
   */
  public Matrix getMatrix() {
    float rotation;
    skewMatrixBase.reset();

    if (position != null) {
      PointF position = this.position.getValue();
      // A zero translation is skipped because it would leave the matrix unchanged.
      if (position.x != 0 || position.y != 0) {
        skewMatrixBase.preTranslate(position.x, position.y);
      }
    }

    if (this.rotation != null) {
      // Any rotation that is not a StaticKeyframeAnimation must be a FloatKeyframeAnimation here,
      // or the cast throws ClassCastException.
      if (this.rotation instanceof StaticKeyframeAnimation) {
        rotation = this.rotation.getValue().floatValue();
      } else {
        rotation = ((FloatKeyframeAnimation) this.rotation).getCurrentValue();
      }

      if (rotation != 0f) {
        skewMatrixBase.preRotate(rotation);
      }
    }

    if (skew != null) {
      // These are the cosine and sine of (90 - skewAngle) degrees. With skewAngle 0 this gives
      // angle ≈ 0 and x = 1, which are the same values used when there is no skewAngle.
      float angle = skewAngle == null ? 0f : (float) Math.cos(Math.toRadians(-skewAngle.getCurrentValue() + 90));
      float x = skewAngle == null ? 1f : (float) Math.sin(Math.toRadians(-skewAngle.getCurrentValue() + 90));
      // The shear factor is the tangent of the skew in degrees; for example, a skew of 45 gives 1.
      float skewXTangent = (float) Math.tan(Math.toRadians(skew.getCurrentValue()));

      // rotate, skew, then rotate back
      resetSkewValues();
      // A rotation matrix with the cosine in the scale slots and the sine in the skew slots;
      // MPERSP_2 = 1 keeps the matrix affine.
      skewValues[Matrix.MSCALE_X] = angle;
      skewValues[Matrix.MSKEW_X] = x;
      skewValues[Matrix.MSKEW_Y] = -x;
      skewValues[Matrix.MSCALE_Y] = angle;
      skewValues[Matrix.MPERSP_2] = 1;
      skewMatrixRotation.setValues(skewValues);

      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = 1;
      // The identity matrix plus the tangent in MSKEW_Y, which shears y in proportion to x.
      skewValues[Matrix.MSKEW_Y] = skewXTangent;
      skewValues[Matrix.MSCALE_Y] = 1;
      skewValues[Matrix.MPERSP_2] = 1;
      skewMatrixTangent.setValues(skewValues);

      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = angle;
      // The sine signs are swapped relative to the first matrix, which gives the opposite
      // rotation.
      skewValues[Matrix.MSKEW_Y] = x;
      skewValues[Matrix.MSKEW_X] = -x;
      skewValues[Matrix.MSCALE_Y] = angle;
      skewValues[Matrix.MPERSP_2] = 1;
      skewMatrixCombined.setValues(skewValues);

      // These calls change skewMatrixTangent and skewMatrixCombined in place, which is why all
      // three are rebuilt with setValues on every call; the result is the rotation, then the
      // shear, then the reverse rotation.
      skewMatrixTangent.preConcat(skewMatrixRotation);
      skewMatrixCombined.preConcat(skewMatrixTangent);
      skewMatrixBase.preConcat(skewMatrixCombined);
    }
    if (scale != null) {
      PointValue scale = this.scale.getValue();
      // A scale of exactly 1 on both axes is skipped because it would change nothing.
      if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
        skewMatrixBase.preScale(scale.getScaleX(), scale.getScaleY());
      }
    }
    if (anchorPoint != null) {
      PointF anchorPoint = this.anchorPoint.getValue();
      if (anchorPoint.x != 0 || anchorPoint.y != 0) {
        // Moving by minus the anchor puts the anchor point at the origin, so scale, skew and
        // rotation act around it.
        skewMatrixBase.preTranslate(-anchorPoint.x, -anchorPoint.y);
      }
    }
    return skewMatrixBase;
  }

  /**
   * Registers all nine animations with the layer, in the same order that setProgress updates them.
   */
  public void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  @Nullable
  public BaseKeyframeAnimation<?, Float> getStartOpacity() {
    return startOpacity;
  }

  @Nullable
  public BaseKeyframeAnimation<?, Integer> getOpacity() {
    return opacity;
  }

  /**
   * The same listener goes to every present animation, so a change to any transform property
   * reaches it.
   */
  public void addListener(BaseKeyframeAnimation.UpdateListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  @Nullable
  public BaseKeyframeAnimation<?, Float> getEndOpacity() {
    return endOpacity;
  }

  @SuppressWarnings("unchecked")
  public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Returns true when the property matched a branch and the callback was applied. Missing
    // anchor, position, scale, rotation or opacity animations are created as
    // StaticKeyframeAnimation with a default value. Position X or Y is handled only for a
    // SplitPointAnimation, while start opacity, end opacity, skew and skew angle are handled only
    // when they already exist.
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        // The default is the point (0, 0), which getMatrix treats as no anchor shift.
        anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
      } else {
        anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new StaticKeyframeAnimation(callback, new PointF());
      } else {
        position.setValueCallback((LottieValueCallback<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION_Y && position instanceof SplitPointAnimation) {
      ((SplitPointAnimation) position).setYValueCallback((LottieValueCallback) callback);
    } else if (property == LottieProperty.TRANSFORM_POSITION_X && position instanceof SplitPointAnimation) {
      ((SplitPointAnimation) position).setXValueCallback((LottieValueCallback) callback);
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new StaticKeyframeAnimation(callback, new PointValue());
      } else {
        scale.setValueCallback((LottieValueCallback<PointValue>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        // The default rotation is 0 degrees, which getMatrix skips.
        rotation = new StaticKeyframeAnimation(callback, 0f);
      } else {
        rotation.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        // The default opacity is 100.
        opacity = new StaticKeyframeAnimation(callback, 100);
      } else {
        opacity.setValueCallback((LottieValueCallback<Integer>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
      if (startOpacity == null) {
        startOpacity = new StaticKeyframeAnimation(callback, 100);
      } else {
        startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
      if (endOpacity == null) {
        endOpacity = new StaticKeyframeAnimation(callback, 100);
      } else {
        endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW && skew != null) {
      if (skew == null) {
        skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<Float>(0f)));
      }
      skew.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE && skewAngle != null) {
      if (skewAngle == null) {
        skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<Float>(0f)));
      }
      skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
    } else {
      // Any unmatched property, or a required animation that is absent, is reported to the caller
      // as not handled.
      return false;
    }
    return true;
  }

  /**
   * Every present animation gets the same progress, so matrices built afterwards reflect one
   * consistent point in time.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAngle != null) {
      skewAngle.setProgress(progress);
    }
  }
}

/*
 * Immutable Lottie content model holding nine nullable animatable transform properties: anchor,
 * position, scale, rotation, opacity, skew, skew angle, and start and end opacity. Each property
 * is set once in the constructor and read back through a getter. createAnimation wraps the whole
 * model in a TransformAnimation.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class TransformContent implements ContentModel {

    /**
     * The anchor uses the point-specific type, while position below takes any PointF-to-PointF
     * animatable.
     */
    @Nullable private final PointAnimatableValue anchorPoint;
    @Nullable private final AnimatableValue<PointF, PointF> position;
    @Nullable private final AnimatableScale scale;
    @Nullable private final AnimatableFloatValue rotation;
    /**
     * Opacity is an integer animatable, unlike the float start and end opacities further down.
     */
    @Nullable private final AnimatableIntegerValue opacity;
    @Nullable private final AnimatableFloatValue skew;
    @Nullable private final AnimatableFloatValue skewAngle;
    @Nullable private final AnimatableFloatValue startOpacity;
    @Nullable private final AnimatableFloatValue endOpacity;

    /**
     * Leaves all nine properties null, so every getter returns null and callers must check for
     * null.
     */
    public TransformContent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Argument order must match the fields. Five parameters share the AnimatableFloatValue type,
     * so swapping rotation, skew, skewAngle, startOpacity or endOpacity still compiles.
     */
    public TransformContent(@Nullable PointAnimatableValue anchorPoint,
                            @Nullable AnimatableValue<PointF, PointF> position, @Nullable AnimatableScale scale,
                            @Nullable AnimatableFloatValue rotation, @Nullable AnimatableIntegerValue opacity,
                            @Nullable AnimatableFloatValue skew, @Nullable AnimatableFloatValue skewAngle,
                            @Nullable AnimatableFloatValue startOpacity, @Nullable AnimatableFloatValue endOpacity) {
        // Each value is stored as given, without copying; the fields are final, so it cannot
        // change afterwards.
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Nullable
    @Override
    public ContentResult toContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }

    @Nullable
    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public AnimatableScale getScale() {
        return scale;
    }

    @Nullable
    public AnimatableFloatValue getSkew() {
        return skew;
    }

    /**
     * Each call builds a new TransformAnimation over this model, so separate callers never share
     * one animation object.
     */
    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

    @Nullable
    public PointAnimatableValue getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }
}

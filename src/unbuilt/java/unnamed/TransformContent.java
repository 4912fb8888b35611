package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Holds up to nine optional transform properties; a null field means that property is absent.
 */
public class TransformContent implements ContentModel {

    @Nullable private final PointAnimatableValue anchorPoint;
    @Nullable private final AnimatableValue<PointF, PointF> position;
    @Nullable private final AnimatableScale scale;
    @Nullable private final FloatPropertyAnimation rotation;
    @Nullable private final AnimatableIntegerValue opacity;
    @Nullable private final FloatPropertyAnimation skew;
    @Nullable private final FloatPropertyAnimation skewAngle;
    @Nullable private final FloatPropertyAnimation startOpacity;
    @Nullable private final FloatPropertyAnimation endOpacity;

    /**
     * Leaves all nine properties null.
     */
    public TransformContent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Argument order must match the fields. Five parameters share the FloatPropertyAnimation type,
     * so swapping rotation, skew, skewAngle, startOpacity or endOpacity still compiles.
     */
    public TransformContent(@Nullable PointAnimatableValue anchorPoint,
                            @Nullable AnimatableValue<PointF, PointF> position, @Nullable AnimatableScale scale,
                            @Nullable FloatPropertyAnimation rotation, @Nullable AnimatableIntegerValue opacity,
                            @Nullable FloatPropertyAnimation skew, @Nullable FloatPropertyAnimation skewAngle,
                            @Nullable FloatPropertyAnimation startOpacity, @Nullable FloatPropertyAnimation endOpacity) {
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

    /**
     * Always returns null, so callers get no content object from this model.
     */
    @Nullable
    @Override
    public ContentResult toContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }

    @Nullable
    public FloatPropertyAnimation getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public FloatPropertyAnimation getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public FloatPropertyAnimation getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public AnimatableScale getScale() {
        return scale;
    }

    @Nullable
    public FloatPropertyAnimation getSkew() {
        return skew;
    }

    /**
     * Builds a new animation on every call, passing this model; its getters may return null.
     */
    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

    @Nullable
    public PointAnimatableValue getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public FloatPropertyAnimation getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }
}

/*
 * Animates a point whose x and y come from two separate Float keyframe animations. setProgress
 * drives both axes to the same progress, caches their values in currentPoint and notifies
 * listeners. getValue builds each coordinate from that axis's value callback when one is set and
 * the axis has a current keyframe; otherwise it uses the cached point. The keyframe list passed to
 * the base class is empty.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {

    private final PointF currentPoint = new PointF();
    /**
     * Reused by every getValue call, so the returned PointF is overwritten by the next call;
     * callers must copy it to keep it.
     */
    private final PointF resultPoint = new PointF();

    private final BaseKeyframeAnimation<Float, Float> xValue;
    private final BaseKeyframeAnimation<Float, Float> yValue;
    @Nullable protected LottieValueCallback<Float> xAnimation;
    @Nullable protected LottieValueCallback<Float> yAnimation;

    public SplitPointAnimation(
            BaseKeyframeAnimation<Float, Float> xValue,
            BaseKeyframeAnimation<Float, Float> yValue) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xValue = xValue;
        this.yValue = yValue;
        // Pushes the base class's current progress into both axes, so currentPoint holds real
        // values before the first frame.
        setProgress(getProgress());
    }

    /**
     * Detaches the previous callback before attaching the new one; passing null simply removes the
     * override.
     */
    public void setXValueCallback(@Nullable LottieValueCallback<Float> xAnimation) {
        if (this.xAnimation != null) {
            this.xAnimation.setAnimation(null);
        }
        this.xAnimation = xAnimation;
        if (xAnimation != null) {
            xAnimation.setAnimation(this);
        }
    }

    public void setYValueCallback(@Nullable LottieValueCallback<Float> yAnimation) {
        if (this.yAnimation != null) {
            this.yAnimation.setAnimation(null);
        }
        this.yAnimation = yAnimation;
        if (yAnimation != null) {
            yAnimation.setAnimation(this);
        }
    }

    @Override
    public void setProgress(float progress) {
        this.xValue.setProgress(progress);
        this.yValue.setProgress(progress);
        currentPoint.set(xValue.getValue(), yValue.getValue());
        // Listeners are notified after currentPoint is updated, so they read the new point.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        // Passes no keyframe and progress 0, so callbacks receive 0 for the two progress arguments
        // taken from it, alongside the axis's own interpolated progress.
        return getValue(null, 0f);
    }

    @Override
    PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        Float x = null;
        Float y = null;

        if (yAnimation != null) {
            Keyframe<Float> yKeyframe = yValue.getCurrentKeyframe();
            if (yKeyframe != null) {
                float interpolatedYKeyframeProgress = yValue.getInterpolatedCurrentKeyframeProgress();
                // A keyframe without an end frame is passed with its start frame as both bounds.
                y = yAnimation.getValueInternal(
                        yKeyframe.startFrame,
                        yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame,
                        yKeyframe.startValue,
                        yKeyframe.endValue,
                        keyframeProgress,
                        keyframeProgress,
                        interpolatedYKeyframeProgress);
            }
        }

        if (xAnimation != null) {
            Keyframe<Float> xKeyframe = xValue.getCurrentKeyframe();
            if (xKeyframe != null) {
                float interpolatedXKeyframeProgress = xValue.getInterpolatedCurrentKeyframeProgress();
                x = xAnimation.getValueInternal(
                        xKeyframe.startFrame,
                        xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame,
                        xKeyframe.startValue,
                        xKeyframe.endValue,
                        keyframeProgress,
                        keyframeProgress,
                        interpolatedXKeyframeProgress);
            }
        }

        // Example: if only the y callback returns 5 and currentPoint is (10, 20), x falls back to
        // 10 and the result is (10, 5).
        if (x == null) {
            resultPoint.set(currentPoint.x, 0);
        } else {
            resultPoint.set(x, 0);
        }

        if (y == null) {
            resultPoint.set(resultPoint.x, currentPoint.y);
        } else {
            resultPoint.set(resultPoint.x, y);
        }

        return resultPoint;
    }
}

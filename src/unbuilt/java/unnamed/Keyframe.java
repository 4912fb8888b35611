/*
 * Describes one animation keyframe: start and end values, start and end frames, and either one
 * shared interpolator or separate x and y interpolators. Progress bounds are computed lazily
 * against the owning composition and then cached. Numeric start and end values are unboxed once
 * and cached behind sentinel numbers. A keyframe built from a single value has no composition, so
 * it spans the whole 0 to 1 progress range and counts as static.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    @Nullable
    private final LottieComposition composition;

    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;

    public final float startFrame;
    @Nullable
    public Float endFrame;

    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;

    /**
     * These sentinels mean the value is not yet computed; the first getter call replaces each one
     * with the unboxed value.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number; here it marks both
     * progress caches as not yet computed.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;


    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The first public constructor uses one interpolator for both axes; this one splits x and y
     * and leaves the shared interpolator null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame,
                    @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                       @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                       @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Single-value keyframe: start and end values are equal and there is no composition and no
     * interpolator, so getStartProgress returns 0, getEndProgress returns 1 and isStatic is true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    /**
     * The range is half-open, so a progress exactly at a shared boundary matches only the keyframe
     * that starts there.
     */
    public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Start of this keyframe as progress of the whole composition.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: a composition starting at frame 0 with 100 duration frames and a startFrame
            // of 25 gives 0.25.
            startProgress = (startFrame - composition.getStartFrame())
                    / composition.getDurationFrames();
        }
        return startProgress;
    }

    /**
     * End of this keyframe as progress of the whole composition.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null end frame means the keyframe runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: frames 25 to 75 in a 100-frame composition add 0.5 to the start of
                // 0.25, giving 0.75.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }

        }
        return endProgress;
    }

    public float getStartValueFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // The cast unboxes startValue, so T must be Float here; any other type throws
            // ClassCastException and null throws NullPointerException.
            cachedStartFloat = (float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndValueFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            // Same unboxing as the float getters, but T must be Integer here.
            cachedStartInt = (int) startValue;
        }
        return cachedStartInt;
    }

    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (int) endValue;
        }
        return cachedEndInt;
    }

    /**
     * True only when all three interpolators are null, as the single-value constructor guarantees.
     */
    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }
}

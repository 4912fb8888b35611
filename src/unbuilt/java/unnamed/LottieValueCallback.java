package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * This can be used to get a value callback for a keyframe animation.
 */
public class LottieValueCallback<T> {

    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
    @Nullable protected T value = null;

    public LottieValueCallback(){}

    public LottieValueCallback(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueInternal(
            float startFrame, float endFrame,
            T startValue, T endValue,
            float linearKeyframeProgress,
            float overallProgress, float durationFrames) {
        frameInfo.set(
                startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                overallProgress,
                durationFrames);
        return getValue(frameInfo);
    }

    /**
     * Gets the current value for the given state.
     * Override this to return a different current value, such as one computed from the state.
     *
     * Default implementation returns the stored value.
     */
    @Nullable
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return this.value;
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> baseAnimation) {
    }
}

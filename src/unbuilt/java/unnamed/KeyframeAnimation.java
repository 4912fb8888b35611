package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * This can be used to get a value callback for a keyframe animation.
 */
public class KeyframeAnimation<T> {

    private final InterpolationState<T> state = new InterpolationState<>();
    @Nullable protected T value = null;

    public KeyframeAnimation(){}

    public KeyframeAnimation(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValue(
            float startFrame, float endFrame,
            T startValue, T endValue,
            float linearKeyframeProgress,
            float overallProgress, float durationFrames) {
        state.update(
                startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                overallProgress,
                durationFrames);
        return getCurrentValue(state);
    }

    /**
     * Gets the current value for the given state.
     * Override this to return a different current value, such as one computed from the state.
     *
     * Default implementation returns the stored value.
     */
    @Nullable
    public T getCurrentValue(InterpolationState<T> state) {
        return this.value;
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void attachAnimation(@Nullable BaseKeyframeAnimation<?, ?> baseAnimation) {
    }
}

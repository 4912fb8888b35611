/*
 * Drives a value across normalized progress from a list of keyframes. setProgress clamps the
 * progress to the keyframes' overall range, then asks a wrapper, chosen by list size, whether the
 * current keyframe changed or still animates, and notifies listeners if so. getValue turns the
 * progress within the current keyframe into a fraction, eases it through that keyframe's
 * interpolator or interpolators, and passes it to a subclass getValue, caching the last result. An
 * empty list makes setProgress do nothing, and getValue then throws from the wrapper.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.L;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

  /**
   * Called by notifyListeners, which setProgress reaches only when the keyframe wrapper reports a
   * change.
   */
  public interface UpdateListener {

    void onValueChanged();
  }


  private final KeyframeWrapper<K> keyframeWrapper;
  /**
   * Listeners are only appended here, and notifyListeners calls them in the order they were added.
   */
  final List<UpdateListener> listeners = new ArrayList<>(1);
  /**
   * When set, the linear keyframe progress is always 0, so each value is taken at the start of its
   * keyframe.
   */
  private boolean discrete = false;
  protected float progress = 0f;

  // Cached values to avoid repeatedly retrieving same keyframe data.
  @Nullable private A cachedValue = null;
  /**
   * -1 marks a bound that has not been read yet, because real bounds lie in 0..1. Once read, a
   * bound is never refreshed.
   */
  private float cachedStartProgress = -1f;
  private float cachedEndProgress = -1f;

  /**
   * When non-null, getValue bypasses its cache and recomputes on every call.
   */
  @Nullable protected LottieValueCallback<A> valueCallback;

  BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    keyframeWrapper = wrap(keyframes);
  }

  /**
   * The previous callback is detached first, so that only the newly set callback holds a reference
   * back to this animation.
   */
  public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
    if (this.valueCallback != null) {
      this.valueCallback.setAnimation(null);
    }
    this.valueCallback = valueCallback;
    if (valueCallback != null) {
      valueCallback.setAnimation(this);
    }
  }

  public float getProgress() {
    return progress;
  }

  public void addUpdateListener(UpdateListener listener) {
    listeners.add(listener);
  }

  /**
   * The linear fraction is eased through the keyframe's interpolator; a static keyframe always
   * yields 0.
   */
  protected float getInterpolatedCurrentKeyframeProgress() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
  }

  /**
   * Example: keyframes span 0.2 to 0.8; setProgress(0.9) stores 0.8, and calling setProgress(0.9)
   * again returns early without notifying anyone.
   */
  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    if (keyframeWrapper.isEmpty()) {
      return;
    }
    if (progress < getStartProgress()) {
      progress = getStartProgress();
    } else if (progress > getEndProgress()) {
      progress = getEndProgress();
    }
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;

    // Listeners hear about the change only when the wrapper moved to another keyframe or the
    // current keyframe is not static.
    if (keyframeWrapper.updateKeyframe(progress)) {
      notifyListeners();
    }
  }

  public void setIsDiscrete() {
    discrete = true;
  }

  /**
   * isCachedFor both checks the progress and records it, so it runs at most once per call. When a
   * callback is set, the && skips it entirely, and the value is always recomputed.
   */
  public A getValue() {
    // Immediately hit the cache if applicable
    final float linearProgress = getLinearCurrentKeyframeProgress();
    if (valueCallback == null && keyframeWrapper.isCachedFor(linearProgress)) {
      return cachedValue;
    }

    final Keyframe<K> keyframe = getCurrentKeyframe();
    Interpolator interpolator = keyframe.xInterpolator;
    final A value;
    // The split path needs both interpolators; subclasses that don't override the four-argument
    // getValue throw.
    if (interpolator != null && keyframe.yInterpolator != null) {
      value =
          getValue(
              keyframe,
              linearProgress,
              interpolator.getInterpolation(linearProgress),
              keyframe.yInterpolator.getInterpolation(linearProgress));
    } else {
      value = getValue(keyframe, getInterpolatedCurrentKeyframeProgress());
    }
    // Saved so that the next call with the same keyframe and progress can return it directly.
    cachedValue = value;
    return value;
  }

  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  protected Keyframe<K> getCurrentKeyframe() {
    // The lookup is wrapped in a named trace section so that its cost can be measured.
    L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
    Keyframe<K> result = keyframeWrapper.getCurrentKeyframe();
    L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
    return result;
  }

  /**
   * Returns a linear progress value between 0 and 1 of how far we are through the current keyframe.
   */
  float getLinearCurrentKeyframeProgress() {
    if (discrete) {
      return 0;
    }
    final Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }

    // Example: a keyframe spanning 0.2 to 0.6 at progress 0.3 gives (0.3 − 0.2) / 0.4 = 0.25.
    return (progress - keyframe.getStartProgress())
        / (keyframe.getEndProgress() - keyframe.getStartProgress());
  }

  @FloatRange(from = 0f, to = 1f)
  private float getStartProgress() {
    // Read lazily from the wrapper on first use and then reused by every setProgress clamp.
    if (cachedStartProgress == -1f) {
      cachedStartProgress = keyframeWrapper.getStartProgress();
    }
    return cachedStartProgress;
  }

  @FloatRange(from = 0f, to = 1f)
  float getEndProgress() {
    if (cachedEndProgress == -1f) {
      cachedEndProgress = keyframeWrapper.getEndProgress();
    }
    return cachedEndProgress;
  }

  /**
   * Only subclasses that override this method support keyframes that carry both an x and a y
   * interpolator.
   */
  protected A getValue(
      Keyframe<K> keyframe, float linearKeyframeProgress, float xValue, float yValue) {
    throw new UnsupportedOperationException("This animation does not support split dimensions!");
  }

  /**
   * Subclasses map a keyframe and its eased fraction to the animated value.
   */
  abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

  /**
   * Picks the wrapper by size: 0 keyframes, 1 keyframe, or more. The list reference is kept as
   * passed in, not copied.
   */
  private static <T> KeyframeWrapper<T> wrap(List<? extends Keyframe<T>> keyframes) {
    if (keyframes.isEmpty()) {
      return new EmptyKeyframeWrapper<>();
    } else if (keyframes.size() == 1) {
      return new SingleKeyframeWrapper<>(keyframes);
    }
    return new MultiKeyframeWrapper<>(keyframes);
  }

  private interface KeyframeWrapper<T> {

    boolean isEmpty();

    boolean isCachedFor(float progress);

    Keyframe<T> getCurrentKeyframe();

    boolean updateKeyframe(float progress);

    @FloatRange(from = 0f, to = 1f)
    float getStartProgress();

    @FloatRange(from = 0f, to = 1f)
    float getEndProgress();
  }

  /**
   * isEmpty returning true makes setProgress stop before any of the throwing methods can run; the
   * range is reported as 0 to 1.
   */
  private static final class EmptyKeyframeWrapper<T> implements KeyframeWrapper<T> {
    @Override
    public boolean isEmpty() {
      return true;
    }

    @Override
    public boolean isCachedFor(float progress) {
      throw new IllegalStateException("not implemented");
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean updateKeyframe(float progress) {
      return false;
    }

    @Override
    public float getStartProgress() {
      return 0f;
    }

    @Override
    public float getEndProgress() {
      return 1f;
    }
  }

  private static final class SingleKeyframeWrapper<T> implements KeyframeWrapper<T> {
    @NonNull private final Keyframe<T> keyframe;
    private float cachedProgress = -1f;

    SingleKeyframeWrapper(List<? extends Keyframe<T>> keyframes) {
      keyframe = keyframes.get(0);
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    /**
     * Returns true only when the progress equals the one recorded by the previous check; otherwise
     * it records the new progress.
     */
    @Override
    public boolean isCachedFor(float progress) {
      if (cachedProgress == progress) {
        return true;
      }
      cachedProgress = progress;
      return false;
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      return keyframe;
    }

    @Override
    public boolean updateKeyframe(float progress) {
      // With one keyframe there is nothing to switch to, so every progress change counts unless
      // that keyframe is static.
      return !keyframe.isStatic();
    }

    @Override
    public float getStartProgress() {
      return keyframe.getStartProgress();
    }

    @Override
    public float getEndProgress() {
      return keyframe.getEndProgress();
    }
  }

  /**
   * Keeps the current keyframe between calls, so that setProgress usually only checks
   * containsProgress on it instead of searching the list.
   */
  private static final class MultiKeyframeWrapper<T> implements KeyframeWrapper<T> {
    private final List<? extends Keyframe<T>> keyframes;
    @NonNull private Keyframe<T> currentKeyframe;
    private Keyframe<T> previousKeyframe = null;
    private float previousProgress = -1f;

    MultiKeyframeWrapper(List<? extends Keyframe<T>> keyframes) {
      this.keyframes = keyframes;
      // At this point currentKeyframe is still null, so the search skips no keyframe.
      currentKeyframe = findKeyframe(0f);
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    @Override
    public boolean isCachedFor(float progress) {
      // A hit needs both the same keyframe object and the same progress as the previous check.
      if (previousKeyframe == currentKeyframe && previousProgress == progress) {
        return true;
      }
      previousKeyframe = currentKeyframe;
      previousProgress = progress;
      return false;
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      return currentKeyframe;
    }

    @Override
    public boolean updateKeyframe(float progress) {
      if (currentKeyframe.containsProgress(progress)) {
        // The current Keyframe in our cache is correct.
        return !currentKeyframe.isStatic();
      }
      // Moving to another keyframe always reports a change, even when the new keyframe is static.
      currentKeyframe = findKeyframe(progress);
      return true;
    }

    @Override
    public float getStartProgress() {
      return keyframes.get(0).getStartProgress();
    }

    @Override
    public float getEndProgress() {
      return keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    /**
     * Example with keyframes covering 0–0.3, 0.3–0.6 and 0.6–1: progress 0.7 returns the last
     * keyframe at once, 0.4 is found at index 1, and 0.1 falls through to index 0.
     */
    private Keyframe<T> findKeyframe(float progress) {
      Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
      if (progress >= lastKeyframe.getStartProgress()) {
        return lastKeyframe;
      }
      // Searches backwards from the second to last keyframe, since the last one was handled
      // above, skipping the current keyframe; falls back to the first keyframe.
      for (int i = keyframes.size() - 2; i >= 1; i--) {
        Keyframe<T> keyframe = keyframes.get(i);
        if (currentKeyframe == keyframe) {
          continue;
        }
        if (keyframe.containsProgress(progress)) {
          return keyframe;
        }
      }
      // The first keyframe is returned without a containsProgress check, so progress below every
      // other keyframe lands here.
      return keyframes.get(0);
    }
  }
}

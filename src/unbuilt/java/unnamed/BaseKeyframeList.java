/*
 * Base for animatable values backed by a keyframe list; a single value is wrapped in one keyframe.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Superclass for wrapping a list of {@link Keyframe Keyframes}.
 */
abstract class BaseKeyframeList<V, O> implements AnimatableValue<V, O> {
  final List<Keyframe<V>> keyframes;

  BaseKeyframeList(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  BaseKeyframeList(V value) {
    this(Collections.singletonList(new Keyframe<>(value)));
  }

  @Override public List<Keyframe<V>> getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    // Static means there are no keyframes, or only one keyframe that is itself static; two or more
    // keyframes always count as animated.
    return keyframes.isEmpty()
        || (keyframes.size() == 1 && keyframes.get(0).isStatic());
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    // An empty list prints as an empty string.
    if (!keyframes.isEmpty()) {
      sb.append("values=");
      sb.append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}

/*
 * Specializes BaseKeyframeAnimation so keyframe values and animated output share type T.
 */
package unnamed;

import java.util.List;

abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}

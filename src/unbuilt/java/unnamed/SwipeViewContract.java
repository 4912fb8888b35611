/*
 * Contract for a swipeable card view that exposes a front and a back view and takes raw touch
 * events. It reports drag state and swipes through an OnSwipeListener. It can be offset and
 * rotated, animated by gravity, and have items swapped in a RefreshState direction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeViewContract {

    @NonNull
    View getView();

    @NonNull
    View getBackView();

    void setOnSwipeListener(OnSwipeListener onSwipeListener);

    void swapItems(RefreshState swipeDirection, View itemOut, View itemIn);

    void dispatchTouch(MotionEvent event);

    boolean isDragging();

    boolean isSwipeable();

    void setDraggable(boolean draggable);

    void setOffset(int offsetX, int offsetY, int rotateDegree);

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int gravity);
}

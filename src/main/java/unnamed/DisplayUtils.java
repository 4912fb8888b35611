package unnamed;

import android.content.Context;

/**
 * Sizes of the device's screen furniture.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The status bar's height in pixels (24dp when the system does not say). */
    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

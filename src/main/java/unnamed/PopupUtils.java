package unnamed;

import android.content.Context;

/**
 * The screen's size in px, for popups that cover it.
 */
public final class PopupUtils {
    private PopupUtils() {
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a page out under a see-through status bar.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Makes a placeholder view at the top of a page as tall as the status bar. */
    public static void applyTopInset(View placeholder, int inset) {
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        if (params != null) {
            params.height = inset;
            placeholder.setLayoutParams(params);
        }
    }
}

package unnamed;

import android.content.res.Resources;

/**
 * dp to px on this screen.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

package unnamed;

import android.content.Context;

/**
 * Screen-density conversions.
 */
public class DensityUtils {
    /** Pixels of a length in dp on this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

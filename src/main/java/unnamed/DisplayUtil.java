/*
 * Converts dp to pixels using the display density from the context's resources, and falls back to
 * a fixed factor of 2 when the metrics can't be read.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DisplayUtil {
    static {
        Locale locale = Locale.CHINESE;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = 2;//屏幕密度
        DisplayMetrics dm = null;
        try {
            dm = context.getResources().getDisplayMetrics();
        } catch (Exception e) {

        }
        if (dm != null) {
            // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
            // 15.5, which becomes 15.
            return (int) (dp * dm.density + 0.5f);
        }
        return (int) (dp * scale);
    }
}

/*
 * Masks the night bits of the current configuration's uiMode. Only UI_MODE_NIGHT_YES counts as
 * dark, so an undefined mode reads as light.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The system's light or dark theme.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isDark(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}

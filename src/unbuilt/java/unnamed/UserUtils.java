package unnamed;

import android.content.Context;

/**
 * Static shortcuts that read the token and login state from UserPreferences.
 */
public class UserUtils {
    public static String getToken(Context context) {
        return UserPreferences.getInstance(context).getToken();
    }

    public static boolean isLoggedIn(Context context) {
        return UserPreferences.getInstance(context).isLoggedIn();
    }
}

package unnamed;

import android.content.Context;

/**
 * Static shortcuts that read the token and login state from UserInfoManager.
 */
public class UserUtils {
    public static String getToken(Context context) {
        return UserInfoManager.getInstance().getAccessToken();
    }

    public static boolean isLoggedIn(Context context) {
        return UserInfoManager.getInstance().isLogin();
    }
}

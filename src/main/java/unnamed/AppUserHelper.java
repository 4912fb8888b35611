/*
 * Static shortcuts that read the login flag and the current user id from the UserInfoManager
 * singleton.
 */
package unnamed;

import android.content.Context;

/**
 * 登录相关封装
 */
public class AppUserHelper {

    /**
     * 是否登录
     */
    public static boolean isLoggedIn(Context context) {
        return UserInfoManager.getInstance().isLogin();
    }

    public static String getUserId(Context context) {
        return UserInfoManager.getInstance().getUserId();
    }

}

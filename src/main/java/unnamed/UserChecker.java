package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Whether a user step (such as Alipay authorisation) may start: the screen is still open and the
 * device's user is signed in with the server.
 */
public final class UserChecker {
    private UserChecker() {
    }

    public static boolean isAllowed(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && !TextUtils.isEmpty(UserInfoManager.getInstance().getAccessToken());
    }
}

package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garrilix.common.app.App;

/**
 * The signed-in user of this device: the server's uid, the user id and access token, kept in
 * KeyValueStore.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return KeyValueStore.INSTANCE.getString("KEY_UID", "");
    }

    public void setUid(String uid) {
        KeyValueStore.INSTANCE.putString("KEY_UID", uid);
    }

    public String getUserId() {
        return KeyValueStore.INSTANCE.getString("KEY_USER_ID", "");
    }

    public void setUserId(String userId) {
        KeyValueStore.INSTANCE.putString("KEY_USER_ID", userId);
    }

    public void setNickname(String nickname) {
        KeyValueStore.INSTANCE.putString("KEY_USER_NAME", nickname);
    }

    public String getAccessToken() {
        return KeyValueStore.INSTANCE.getString("KEY_ACCESS_TOKEN", "");
    }

    public void setAccessToken(String token) {
        KeyValueStore.INSTANCE.putString("KEY_ACCESS_TOKEN", token);
    }

    /** The user's nickname; empty for a guest. */
    public String getName() {
        return KeyValueStore.INSTANCE.getString("KEY_USER_NAME", "");
    }

    /** The user's avatar URL; empty for a guest. */
    public String getAvatar() {
        return KeyValueStore.INSTANCE.getString("KEY_USER_AVATAR", "");
    }

    public void setUserHead(String avatar) {
        KeyValueStore.INSTANCE.putString("KEY_USER_AVATAR", avatar);
    }

    /** Signed in with the server: the user holds an access token. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /** The build number of the installed app: its version code. */
    public String getBuildNumber() {
        return String.valueOf(getVersionCode());
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

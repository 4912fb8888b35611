package unnamed;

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

    public void setUserHead(String url) {
        KeyValueStore.INSTANCE.putString("KEY_USER_HEAD", url);
    }

    public void setNickname(String nickname) {
        KeyValueStore.INSTANCE.putString("KEY_NICKNAME", nickname);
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
}

package unnamed;

/**
 * Saves this device's user on the server under the uid of the config and keeps the user id and
 * access token that the server gives back.
 */
public class UserInfoSaver implements HttpRequester.RequestCallback<UserInfoSaver.UserBean> {
    private final ConfigCallback listener;

    public UserInfoSaver(ConfigCallback listener) {
        this.listener = listener;
    }

    public void save() {
        new HttpRequester().saveUser(UserInfoManager.getInstance().getUid(), this);
    }

    @Override
    public void onSuccess(UserBean user, int code, String msg) {
        if (user != null) {
            UserInfoManager.getInstance().setUserId(user.userId);
            UserInfoManager.getInstance().setAccessToken(user.token);
        }
        if (listener != null) {
            listener.onSuccess(code, msg);
        }
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        Logger2.log("UserInfoSaver", "code = " + code + " msg = " + msg);
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    public static class UserBean {
        String userId;
        String token;
    }
}

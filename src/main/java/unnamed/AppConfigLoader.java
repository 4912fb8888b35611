/*
 * Loads the remote app config and spreads it through the app. fetch() logs an analytics event and
 * asks HttpRequester for the config, passing this loader as the callback. onSuccess then stores
 * the uid and WeChat open id, saves user info, and replaces the shared static appConfig. It maps
 * each switch into App flags and KeyValueStore keys, runs updateLoginState, marks the config as
 * new and notifies the listener. onError logs the failure and forwards it to the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.SdkConfig;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.AppConfigBean;

public class AppConfigLoader implements HttpRequester.RequestCallback<AppConfigBean> {
    private HttpRequester requester;
    private ConfigCallback listener;
    /**
     * Static, so every loader and every reader shares one bean. It starts empty, so reads before
     * the first success see default values, and each success replaces it whole.
     */
    public static AppConfigBean appConfig = new AppConfigBean();

    public AppConfigLoader(ConfigCallback callback) {
        this.listener = callback;
        requester = new HttpRequester();
    }

    /**
     * Must run after appConfig is replaced and after setUid in onSuccess, since it reads both the
     * new user data and the current uid.
     */
    private void updateLoginState() {
        AppConfigBean.UserDataBean userDataBean = appConfig.getUserData();
        String lastUid = KeyValueStore.INSTANCE.getString("KEY_LAST_UID", "");
        String currentUid = UserInfoManager.getInstance().getUid();
        // 只处理新用户登录
        if (userDataBean != null && userDataBean.getIsNew() == 1) {
            // The uid is recorded only the first time or on a change. With last "a" and current
            // "b", it stores "b" and resets the jump flag to false; when both are "b", nothing is
            // written.
            if (TextUtils.isEmpty(lastUid) || !TextUtils.equals(currentUid, lastUid)) {
                KeyValueStore.INSTANCE.putString("KEY_LAST_UID", currentUid);
                KeyValueStore.INSTANCE.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", false);

            }
        }


    }


    public void fetch() {
        if (requester != null) {
            Analytics.getInstance().track(App.instance.getApplicationContext(), "count_app_config");
            requester.getAppConfig(this);
        }
    }

    @Override
    public void onError(boolean serverError, int errorCode, String errorMsg) {
        // With no listener, the error is not even sent to analytics.
        if (listener == null) {
            return;
        }

        // Error code -1 is left out of failure analytics, but the listener still gets onFail for
        // it.
        if (errorCode != -1) {
            Analytics.getInstance().trackWithValue(App.instance.getApplicationContext(), "count_app_config_fail", errorCode + " " + errorMsg);
        }
        listener.onFail(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(AppConfigBean configBean, int code, String msg) {
        // appConfig is public and static, so it can be null here; a null bean from either side is
        // dropped and the listener never hears of it.
        if (configBean == null || appConfig == null) {
            return;
        }

        AppConfigBean.UserDataBean userDataBean = configBean.getUserData();
        if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getUid())) {
            UserInfoManager.getInstance().setUid(userDataBean.getUid());
        }
        if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getWxOpenId())) {
            KeyValueStore.INSTANCE.putString("KEY_WX_OPEN_ID", userDataBean.getWxOpenId());
        }
        new UserInfoSaver(null).save();

        appConfig = configBean;

        // 广告开关
        if (appConfig.getAdSwitch() == 1) {
            // 关
            App.instance.setAdSwitch(false);
        } else if (appConfig.getAdSwitch() == 0) {
            // 开
            App.instance.setAdSwitch(true);
        }

        // Keeps the App flag and the stored int in step; values other than 0 or 1 change neither.
        if (appConfig.getToolSwitch() == 1) { // 直接跳转工具类主页
            App.instance.setToolSwitch(true);
            KeyValueStore.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        } else if (appConfig.getToolSwitch() == 0) { // 跳转首页
            App.instance.setToolSwitch(false);
            KeyValueStore.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", 0);
        }
        // 广告和界面合规
        if (appConfig.getAdHeGui() == 1) {
            KeyValueStore.INSTANCE.putInt("KEY_AD_HE_GUI", 1);
        } else if (appConfig.getAdHeGui() == 0) {
            KeyValueStore.INSTANCE.putInt("KEY_AD_HE_GUI", 0);
        }
        // 开屏页图片
        if (!TextUtils.isEmpty(appConfig.getSplashScreenPicUrl())) {
            KeyValueStore.INSTANCE.putString("KEY_SPLASH_URL", appConfig.getSplashScreenPicUrl());
        } else {
            KeyValueStore.INSTANCE.putString("KEY_SPLASH_URL", "");
        }

        // 易盾key
        if (!TextUtils.isEmpty(appConfig.getYiDunOneClickBusinessId())) {
            SdkConfig.yiDunBusinessId = appConfig.getYiDunOneClickBusinessId();
        }
        Logger2.log("AppConfigModel", "Yi dun verify phone key = " + appConfig.getYiDunOneClickBusinessId());

        if (userDataBean != null) {
            boolean oldUser = userDataBean.isOld();
            KeyValueStore.INSTANCE.putBoolean("KEY_IS_OLD_USER", oldUser);
            // Gold is stored only when non-empty, so the last known value survives an empty field.
            if (!TextUtils.isEmpty(userDataBean.getGold())) {
                KeyValueStore.INSTANCE.putString("KEY_USER_GOLD", userDataBean.getGold());
            }
            Logger2.log("AppConfigModel", "isOldUser = " + oldUser);
        }
        updateLoginState();
        // Set only after every value above has been applied.
        appConfig.setNewConfig(true);
        Analytics.getInstance().track(App.instance.getApplicationContext(), "count_app_config_success");

        // The listener is checked last, so config state is applied even with no listener.
        if (listener == null) {
            return;
        }
        listener.onSuccess(code, msg);
    }
}

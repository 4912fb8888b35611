package com.garrilix.common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garrilix.common.dialog.LoadingProgress;
import com.garrilix.walk.home.model.RequestConstants;
import com.garrilix.ydyb.service.PollingService;
import com.gds.quanelia.R;

import unnamed.FloatWindowManager;
import unnamed.KeyValueStore;
import unnamed.UserInfoSaver;
import unnamed.UserInfoManager;

/**
 * The app's shared Application: the static instance every page reaches and the switches the
 * server config sets.
 */
public class App extends Application {
    public static App instance;
    public static Context APP_CONTEXT;
    /** Taps on the floating net-speed ball are ignored while this is above 0. */
    public static int state;
    /** Steps added to the step counter's count on every page that shows steps. */
    public static int STEP_OFFSET;
    /** Today's steps as the home tab last read them from the step counter (offset included). */
    public static int stepNum;
    /** The busy indicator over the screen in front, for waits such as Alipay's authorisation. */
    public static final LoadingProgress progress = new LoadingProgress();
    /** The signed-in user, whose state the menu rows' notices follow. */
    public static final UserInfoManager userInfo = UserInfoManager.getInstance();
    /** Set when a menu row opens a web page. */
    public static boolean isOpenWebPage;
    /** The sleep recording page is recording. */
    public static boolean isSleepRecordingActive;

    /** A reward video is playing; its dispatch (unnamed.RewardVideoDispatcher) clears it. */
    public boolean isRewardVideoPlaying;

    private boolean adSwitch = true;
    private boolean toolSwitch = true;
    private boolean mainPageShown;
    /** A login (Alipay or WeChat) is under way from the login page. */
    private boolean loginFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        APP_CONTEXT = getApplicationContext();
        // The backend address is a setting: the string resource, unless a system property overrides it.
        RequestConstants.url = System.getProperty("server.url", getString(R.string.server_url));
        // The floating net-speed ball comes back where the user chose to show it (1 everywhere, 2 in the app only).
        int flowWindowType = KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 0);
        FloatWindowManager.isVisible = flowWindowType == 1 || flowWindowType == 2;
        if (FloatWindowManager.isVisible) {
            startService(new Intent(this, PollingService.class));
        }
    }

    public boolean isStepFeatureOn() {
        return true;
    }

    public void setMainPageShown(boolean shown) {
        mainPageShown = shown;
    }

    public boolean isMainPageShown() {
        return mainPageShown;
    }

    public void setAdSwitch(boolean on) {
        adSwitch = on;
    }

    /** The config turned ads off. */
    public boolean isAdDisabled() {
        return !adSwitch;
    }

    public void setToolSwitch(boolean on) {
        toolSwitch = on;
    }

    public boolean isToolSwitch() {
        return toolSwitch;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    /** A captcha or phone check of a cash-out is on screen (set by TxSignInHelper). */
    public boolean isVerifying;

    /** A debuggable build (the captcha SDK logs more then). */
    public boolean isDebug() {
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Saves the user with the server again, which renews its user id and access token. */
    public void refreshUserInfo() {
        new UserInfoSaver(null).save();
    }
}

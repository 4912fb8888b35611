package com.garrilix.common.app;

import android.app.Application;
import android.content.Context;

import com.garrilix.common.dialog.LoadingProgress;
import com.garrilix.walk.home.model.RequestConstants;
import com.gds.quanelia.R;

import unnamed.UserInfoSaver;

/**
 * The app's shared Application: the static instance every page reaches and the switches the
 * server config sets.
 */
public class App extends Application {
    public static App instance;
    public static Context APP_CONTEXT;
    /** The busy indicator over the screen in front, for waits such as Alipay's authorisation. */
    public static final LoadingProgress progress = new LoadingProgress();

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

    /** Saves the user with the server again, which renews its user id and access token. */
    public void refreshUserInfo() {
        new UserInfoSaver(null).save();
    }
}

package com.garrilix.common.app;

import android.app.Application;
import android.content.Context;

import com.garrilix.walk.home.model.RequestConstants;
import com.gds.quanelia.R;

/**
 * The app's shared Application: the static instance every page reaches and the switches the
 * server config sets.
 */
public class App extends Application {
    public static App instance;
    public static Context APP_CONTEXT;
    /** Steps added to the step counter's count on every page that shows steps. */
    public static int STEP_OFFSET;

    private boolean adSwitch = true;
    private boolean toolSwitch = true;
    private boolean mainPageShown;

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
}

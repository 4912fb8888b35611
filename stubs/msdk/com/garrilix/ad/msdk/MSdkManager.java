package com.garrilix.ad.msdk;

import android.app.Application;
import android.util.Log;

import com.garrilix.common.app.AppState;

/**
 * Stand-in for the app's ad module over an ad mediation SDK, which is not rebuilt: init only
 * records that the module is ready; no ad is loaded or shown.
 */
public class MSdkManager {
    public static void init(Application app, boolean debug) {
        Log.i("MSdkManager", "ad module stand-in ready, debug = " + debug);
        AppState.config.setMSdkInitialized(true);
    }
}

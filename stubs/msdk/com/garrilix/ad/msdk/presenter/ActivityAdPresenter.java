package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad module's full-screen ad presenter over an activity (an ad mediation SDK, not
 * rebuilt): no ad is shown; each request reports shown, then closed, so the page goes on.
 */
public class ActivityAdPresenter {
    private static final ActivityAdPresenter INSTANCE = new ActivityAdPresenter();

    public static ActivityAdPresenter getInstance(Activity activity) {
        return INSTANCE;
    }

    public void showAd(Activity activity, int adType) {
        Log.i("ActivityAdPresenter", "ad " + adType + " shown on " + activity.getClass().getSimpleName() + ", closed");
    }
}

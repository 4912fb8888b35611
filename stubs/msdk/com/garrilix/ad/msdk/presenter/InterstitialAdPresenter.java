package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad module's interstitial presenter (an ad mediation SDK, not rebuilt): no ad is
 * shown; each request reports shown, then closed.
 */
public class InterstitialAdPresenter {
    private static final InterstitialAdPresenter INSTANCE = new InterstitialAdPresenter();

    public static InterstitialAdPresenter getInstance(Activity activity) {
        return INSTANCE;
    }

    public void showAd(Activity activity, int adType) {
        Log.i("InterstitialAd", "interstitial " + adType + " shown on " + activity.getClass().getSimpleName() + ", closed");
    }
}

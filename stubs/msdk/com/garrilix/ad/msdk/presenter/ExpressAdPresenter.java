package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad module's express (in-page) ad presenter (an ad mediation SDK, not rebuilt): the
 * container stays empty; the request for the configured position is logged.
 */
public class ExpressAdPresenter {
    private static final ExpressAdPresenter INSTANCE = new ExpressAdPresenter();
    private boolean show;
    private String position = "";

    public static ExpressAdPresenter getInstance(Activity activity) {
        return INSTANCE;
    }

    /** Whether to show, the position's name and its extra parameter. */
    public void setConfig(boolean show, String position, String extra) {
        this.show = show;
        this.position = position;
    }

    public void showExpressAd(Activity activity, FrameLayout container) {
        if (show) {
            Log.i("ExpressAd", "express ad '" + position + "': no ad in this build, container left empty");
        }
    }
}

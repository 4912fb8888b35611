package com.garrilix.walk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.BottomADParam;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.Logger2;

/**
 * The app's centre popups, with the bottom ad place they may carry.
 */
public class BaseCenterPopup extends CenterPopupView {
    public BaseCenterPopup(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * The bottom ad: the ad module of this build loads none (GUIDE: ads are not rebuilt), so the
     * ad place stays hidden and the request goes to the log.
     */
    protected void addBottomAd(ViewGroup container, BottomADParam param) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        Logger2.log("BaseCenterPopup", "bottom ad " + param.getPlaceName() + ": none loaded");
    }
}

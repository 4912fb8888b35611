package com.garrilix.walk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.BottomADParam;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.EventKeys;
import com.garrilix.common.event.HomeSignInEvent;
import com.garrilix.common.event.SignInEvent;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.Logger2;

/**
 * The app's centre popups, with the bottom ad place they may carry and the reward videos they
 * start. Set-up runs from onCreate: initViews().
 */
public class BaseCenterPopup extends CenterPopupView {
    /** Called when the popup goes away by a tap outside it (not by its own buttons). */
    private final Function0<Unit> cancelCallback;

    public BaseCenterPopup(@NonNull Activity activity) {
        this(activity, null);
    }

    public BaseCenterPopup(@NonNull Activity activity, Function0<Unit> cancelCallback) {
        super(activity);
        this.cancelCallback = cancelCallback;
        if (cancelCallback != null) {
            setOnClickListener(v -> {
                dismiss();
                cancelCallback.invoke();
            });
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    protected void initViews() {
    }

    /**
     * The bottom ad: the ad module of this build loads none, so the
     * ad place stays hidden and the request goes to the log.
     */
    protected void addBottomAd(ViewGroup container, BottomADParam param) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        Logger2.log("BaseCenterPopup", "bottom ad " + param.getPlaceName() + ": none loaded");
    }

    protected void showBottomAd(ViewGroup container, BottomADParam param) {
        addBottomAd(container, param);
    }

    protected void loadBottomAd(ViewGroup container, BottomADParam param) {
        addBottomAd(container, param);
    }

    /**
     * A reward video; once watched it posts the event its page waits for: for type 5000 the home
     * cash-out's HomeSignInEvent (position signIn) or the newcomer sign-in's SignInEvent.
     */
    protected void showRewardVideo(RewardVideoParam param) {
        Activity activity = (Activity) getContext();
        BestInterFullRewardAdPresenter.Companion.getInstance(activity).showAd(activity, "popup " + param.getType(),
                new BestInterFullRewardAdPresenter.RewardAdListener() {
                    @Override
                    public void onRewardEarned(int earnedType) {
                        if (param.getType() != 5000) {
                            return;
                        }
                        if (param.getPosition() == EventKeys.ANSWER_HOME_SIGN_IN) {
                            EventBus.getDefault().post(new SignInEvent(EventKeys.ANSWER_HOME_SIGN_IN));
                        } else {
                            EventBus.getDefault().post(new HomeSignInEvent(param.getPosition()));
                        }
                    }

                    @Override
                    public void onAdClosed(int flag) {
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                    }
                });
    }
}

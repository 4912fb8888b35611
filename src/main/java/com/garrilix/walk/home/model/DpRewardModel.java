/*
 * Requests a reward for a user id through HttpRequester, acting as that request's own callback,
 * and passes the answer to a DpRewardCallback2. Success forwards the data and message. A failure
 * reaches the callback only for error code 304, as onFailure("done"), while every error is logged.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.walk.DpRewardGoldData;

import unnamed.DpRewardCallback2;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class DpRewardModel implements HttpRequester.RequestCallback<DpRewardGoldData> {
    private HttpRequester requester;
    private DpRewardCallback2 callback;

    public DpRewardModel(DpRewardCallback2<DpRewardGoldData> callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }

    public void requestReward(String uid) {
        Log.e("DpRewardModel", "uid = " + uid);
        // An empty or null uid sends no request and triggers no callback.
        if (requester != null && !TextUtils.isEmpty(uid)) {
            requester.getDpReward(uid, this);
        }
    }

    /**
     * The status code is dropped; only the data and the message go on.
     */
    @Override
    public void onSuccess(DpRewardGoldData rewardGoldData, int status, String msg) {
        if (callback != null) {
            callback.onSuccess(rewardGoldData, msg);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // Only 304 is reported; any other code leaves the callback without an answer.
            if (errCode == 304) {
                callback.onFailure("done");
            }
        }

        Logger2.log("DpRewardModel", "serverError = " + serverError + " errCode = " +
                errCode + " errMsg = " + errMsg);
    }


    public void cancelRequest() {
        if (requester != null) {
            requester.cancel();
        }
    }

    public void onCreate(Bundle bundle) {

    }
}

/*
 * Fetches a user's gold balance and reports it to a HomeDataCallback, tagged with a request code.
 * requestGold records code 1200 in the single requestCode field before sending. onSuccess acts
 * only while that field holds 1200, so the field belongs to whichever request ran last. The answer
 * is serialized to JSON with Gson and read with JSONObject to pull out the gold field.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import unnamed.HomeDataCallback;
import unnamed.HttpRequester;

public class GoldRewardModel implements HttpRequester.RequestCallback {
    private HomeDataCallback callback;
    private int requestCode;

    private HttpRequester requester;


    public GoldRewardModel(HomeDataCallback callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }


    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (data == null) {
            return;
        }
        if (requestCode == 1200) {
            try {
                String json = new Gson().toJson(data);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                JSONObject object = new JSONObject(json);
                int gold = 0;
                // A missing or null gold yields 0. A value serialized as 35.0 is read by getInt as
                // 35.
                if (!object.isNull("gold")) {
                    gold = object.getInt("gold");
                }

                if (callback != null) {
                    callback.onGoldLoaded(gold, requestCode);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("出现错误，稍后重试", requestCode);
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // Errors carry the server message and requestCode as it currently stands.
        if (callback != null) {
            callback.onError(errMsg, requestCode);
        }
    }

    /** Asks for the user's gold balance; the answer comes as onGoldLoaded(gold, 1200). */
    public void requestGold(String token) {
        requestCode = 1200;
        requester.getUserGold(token, this);
    }

    public void release() {

    }

    public void cancelRequest() {
        if (requester != null) {
            requester.cancel();
        }
    }
}

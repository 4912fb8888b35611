/*
 * Requests a reward for a user and a cash id, and reports the gold and did from the reply to a
 * GoldCallback. The requester is created in the constructor and answers through onSuccess or
 * onError. cancelRequest lets the owner drop a pending reply. Failures use the same code mapping
 * as the other gold models: 302 gives "done", 301 gives "close", and anything else passes errMsg
 * through.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.NumberUtil;

public class HomeMainRewardModel implements HttpRequester.RequestCallback {
    private HttpRequester requestManager;
    private GoldCallback callback;

    public HomeMainRewardModel(GoldCallback callback) {
        this.callback = callback;
        requestManager = new HttpRequester();
    }

    /**
     * With no callback set, the reply is not parsed at all.
     */
    @Override
    public void onSuccess(Object result, int statusCode, String msg) {
        if (result == null) {
            return;
        } else if (callback != null) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(result);
                Logger2.debug("HomeMainRewardModel", "json = " + json);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                String gold = "";
                // Using getString here means a numeric 50 becomes "50" while a string value stays
                // as it is. NumberUtil.parseInt then turns that text into the int stored on the
                // bean. A missing gold leaves "", which also goes to NumberUtil.parseInt.
                if (!jsonObject.isNull("gold")) {
                    gold = jsonObject.getString("gold");
                }
                String did = "";
                if (!jsonObject.isNull("did")) {
                    did = jsonObject.getString("did");
                }
                Logger2.debug("HomeMainRewardModel", "gold = " + gold + " did = " + did);

                if (callback != null) {
                    GoldBean bean = new GoldBean();
                    bean.setGold(NumberUtil.parseInt(gold));
                    callback.onGoldSuccess(bean, did);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onGoldFailed("出现错误，稍后重试");
                }
                e.printStackTrace();
            }
        }
    }


    /**
     * Both ids must be non-empty. Otherwise nothing is sent and the callback never fires, so a
     * caller relying on a reply must check its inputs.
     */
    public void requestReward(String uid, String cashid) {
        if (requestManager != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(cashid)) {
            requestManager.fetchReward(uid, cashid, this);
        }
    }


    /**
     * Besides the callback's string, every error is also logged with its serverError flag, code
     * and message.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        if (callback != null) {
            if (errCode == 302) {
                callback.onGoldFailed("done");
            }
            else if (errCode == 301) {
                callback.onGoldFailed("close");
                Logger2.debug("HomeMainRewardModel", "限时任务时间没到 " + " errCode = " + errCode + " errMsg = " + errMsg);

            }
            else callback.onGoldFailed(errMsg);
        }
        Logger2.debug("HomeMainRewardModel", "serverError = " + isStatusFailed + " errCode = " + errCode + " errMsg = " + errMsg);

    }

    /**
     * Cancels the pending request so its reply no longer reaches this model.
     */
    public void cancelRequest() {
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    public void onDestroy() {
    }

    public void onCreate(Bundle saveInstanceState) {
    }
}

/*
 * Loads the user's data with the stored access token and reports its gold amount and did string to
 * a GoldCallback. requestUserData and requestByDid both read the token from UserInfoManager at
 * call time. They share onSuccess, which does not tell the two answers apart. The answer is
 * serialized with Gson and parsed with JSONObject, and its gold is wrapped in a fresh GoldBean.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.UserInfoManager;

public class HomeYunDongModel implements HttpRequester.RequestCallback {

    private GoldCallback callback;

    private HttpRequester requester;

    public HomeYunDongModel(GoldCallback callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        // A null answer ends here with no callback, so neither success nor failure is reported.
        if (data == null) {
            return;
        }
        try {
            String json = new Gson().toJson(data);
            Logger2.log("HomeYunDongModel", "json = " + json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject object = new JSONObject(json);
            // Missing or null fields default to a gold of 0 and an empty did.
            int gold = 0;
            if (!object.isNull("gold")) {
                gold = object.getInt("gold");
            }
            String did = "";
            if (!object.isNull("did")) {
                did = object.getString("did");
            }

            Logger2.log("HomeYunDongModel", "gold = " + gold + " did = " + did);

            if (callback != null) {
                GoldBean goldBean = new GoldBean();
                goldBean.setGold(gold);
                callback.onGoldSuccess(goldBean, did);
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onGoldFailed("出现错误，稍后重试");
            }
            e.printStackTrace();
        }

    }

    public void requestUserData() {
        if (requester != null) {
            String token = UserInfoManager.getInstance().getAccessToken();
            requester.getUserData(token, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            callback.onGoldFailed(errMsg);
        }
        Logger2.log("HomeYunDongModel", "serverError = " + serverError + " errCode = " +
                errCode + " errMsg = " + errMsg);
    }

    public void requestByDid(String did) {
        if (requester != null) {
            String token = UserInfoManager.getInstance().getAccessToken();
            requester.getDataByDid(token, did, this);
        }
    }
}

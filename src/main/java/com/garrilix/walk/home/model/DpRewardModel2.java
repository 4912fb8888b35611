package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.walk.DpRewardData;

import unnamed.DpRewardCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class DpRewardModel2 implements HttpRequester.RequestCallback<DpRewardData> {

    private HttpRequester requestManager;
    private DpRewardCallback<DpRewardData> callback;

    public DpRewardModel2() {
        requestManager = new HttpRequester();
    }

    public void requestReward(String id, String aid, String token) {
        Log.e("DpRewardModel","uid = " + id + " aid = " + aid);
        if (requestManager != null&&!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(aid)&&!TextUtils.isEmpty(token)) {

            requestManager.fetchDpReward(id, aid,token,this);
        }
    }

    @Override
    public void onSuccess(DpRewardData result, int statusCode, String msg) {
        if (callback!=null){
            callback.onSuccess(result, msg);
        }
    }

    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        if (callback!=null&&errCode==304){
            callback.onFailure("done");
        }


        Logger2.debug("DpRewardModel", "serverError = " + isStatusFailed + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    public void cancelRequest() {
        if (requestManager != null) {
            requestManager.cancel();
        }
    }
    public void setCallback(DpRewardCallback<DpRewardData> callback){
        this.callback=callback;
    }

    public void onCreate(Bundle saveInstanceState) {
    }
}

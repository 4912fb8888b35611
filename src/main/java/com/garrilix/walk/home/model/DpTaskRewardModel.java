/*
 * Requests a task reward through fetchTaskReward and passes the DpRewardData reply to the callback
 * given at construction. A success always goes to the callback with the server message. On
 * failure, only error code 304 is reported, as "done"; every other error is only logged.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.walk.DpRewardData;

import unnamed.DpRewardCallback2;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class DpTaskRewardModel implements HttpRequester.RequestCallback<DpRewardData> {

    private HttpRequester requestManager;
    private DpRewardCallback2<DpRewardData> callback;

    public DpTaskRewardModel(DpRewardCallback2<DpRewardData> callback) {
        this.callback=callback;
        requestManager = new HttpRequester();
    }

    /**
     * Only uid is checked for emptiness; taskId and token go to the requester even when empty or
     * null. An empty uid sends nothing and produces no callback.
     */
    public void requestTaskReward(String uid,String taskId,String token) {
        Log.e("DpRewardModel","uid = " + uid + " taskId = " + taskId);
        if (requestManager != null&&!TextUtils.isEmpty(uid)) {
            requestManager.fetchTaskReward(uid, taskId,token,this);
        }
    }

    @Override
    public void onSuccess(DpRewardData result, int statusCode, String msg) {
        if (callback!=null){
            callback.onSuccess(result, msg);
        }
    }

    /**
     * Any code other than 304 reaches only the log, so the callback gets no signal for it.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        if (callback!=null&&errCode==304){
            callback.onFailure("done");
        }


        Logger2.debug("DpRewardModel", "serverError = " + isStatusFailed + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    /**
     * Cancels through the shared requester, so a reply that has not yet arrived will not reach
     * onSuccess or onError.
     */
    public void cancelRequest() {
        if (requestManager != null) {
            requestManager.cancel();
        }
    }


    public void onCreate(Bundle saveInstanceState) {
    }
}

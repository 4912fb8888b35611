/*
 * Routes a sign-in reward or a flow reward answer to a HomeDataCallback, choosing the callback
 * method by requestCode and by the answer's runtime type.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.SignRewardBean;

import unnamed.HomeDataCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class HomeNetFlowModel implements HttpRequester.RequestCallback {

    private HomeDataCallback callback;
    private int requestCode;

    public HomeNetFlowModel(HomeDataCallback callback) {
        this.callback = callback;
        new HttpRequester();
    }


    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (data == null) {
            return;
        }
        if (callback != null) {
            // Code 1122 with a SignRewardBean goes to onSignReward, and 1123 with a FlowRewardBean
            // goes to onFlowReward. Any other pairing, like null data, is dropped without a
            // callback.
            if (requestCode == 1122 && data instanceof SignRewardBean) {
                callback.onSignReward((SignRewardBean) data);
            } else if(requestCode == 1123 && data instanceof FlowRewardBean){
                callback.onFlowReward((FlowRewardBean) data);
            }
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("HomeNetFlowModel", "serverError = " + serverError + " errCode = " +
                errCode + " errMsg = " + errMsg);
        // Errors are logged, then passed on with the current requestCode.
        if (callback != null) {
            callback.onError(errMsg, requestCode);
        }
    }
}

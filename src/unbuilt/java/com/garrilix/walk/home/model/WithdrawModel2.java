/*
 * Requests a withdrawal through its own HttpRequester, logs each outcome under a fixed tag, and
 * forwards it to the callback given at construction; the model itself receives the request's
 * result.
 */
package com.garrilix.walk.home.model;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class WithdrawModel2 implements HttpRequester.RequestCallback<Object> {

    private AddGoldDoubleCallback<Object> callback;

    private HttpRequester client = new HttpRequester();

    public WithdrawModel2(AddGoldDoubleCallback<Object> callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        // Logged first, so the outcome is recorded even with no callback set.
        Logger2.log("TiXianModel", "status = " + status + " msg = " + msg);
        if (callback != null){
            callback.onSuccess(data,status);
        }
    }

    public void request(){
        if (client != null){
            client.requestWithdraw(this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null){
            // onError takes the message before the code, the reverse of this method's parameter
            // order.
            callback.onError(errMsg,errCode);
        }
        // Runs after the callback, so an exception from the callback skips this log.
        Logger2.log("TiXianModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

}

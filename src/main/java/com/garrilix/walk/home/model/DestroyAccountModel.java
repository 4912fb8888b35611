/*
 * Asks the server to delete the account for a token and forwards the result to a ConfigCallback:
 * status and message on success, error code and message on failure.
 */
package com.garrilix.walk.home.model;

import unnamed.ConfigCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

/**
 * 注销账号
 */
public class DestroyAccountModel implements HttpRequester.RequestCallback {
    private HttpRequester requester = new HttpRequester();
    private ConfigCallback listener ;
    public DestroyAccountModel(ConfigCallback callback) {
        this.listener = callback ;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        Logger2.log("DestroyAccountModel","status = " + status + " msg = " + msg);
        if(listener!=null){
            listener.onSuccess(status,msg);
        }
    }

    /**
     * The token is passed to the requester as given, with no empty check.
     */
    public void requestDestroy(String token) {
        if(requester!=null){
            requester.destroyAccount(token,this);
        }
    }

    /**
     * The callback is notified before the failure is logged; with a null listener only the log
     * line is written.
     */
    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if(listener!=null){
            listener.onFail(errCode,errMsg);
        }
        Logger2.log("DestroyAccountModel","serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }
}

/*
 * Serves only as a request callback that logs the status and message of each success and each
 * error; it forwards nothing to any other object.
 */
package com.garrilix.walk.home.model;

import unnamed.HttpRequester;
import unnamed.Logger2;

public class UserGuideModel implements HttpRequester.RequestCallback {

    public UserGuideModel() {
        new HttpRequester();
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        Logger2.log("UserGuideModel", "status = " + status + " msg = " + msg);
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("UserGuideModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }
}

/*
 * Asks the server to send a code to a phone number and reports the outcome to a WithdrawPresenter.
 */
package com.garrilix.walk.home.model;

import unnamed.HttpRequester;
import unnamed.WithdrawPresenter;

public class CodeRequestModel implements HttpRequester.RequestCallback<Object> {

    private WithdrawPresenter callback;

    private HttpRequester requester;
    private int requestCode;

    public CodeRequestModel(WithdrawPresenter callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }


    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (callback == null) {
            return;
        }
        // The raw answer goes to onUserInfoLoaded together with requestCode, which request sets to
        // 111.
        callback.onUserInfoLoaded(data, requestCode);
    }

    public void request(String token, String phone) {
        // Set before the null check, so the code is 111 even when no request is sent.
        requestCode = 111;
        if (requester != null) {
            requester.getCode(token, phone, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // Errors go to notifyError with the message and the error code.
            callback.notifyError(errMsg, errCode);
        }
    }
}

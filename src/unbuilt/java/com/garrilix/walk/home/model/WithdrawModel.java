/*
 * Sends a withdrawal request with six string fields and reports the WithdrawResult or the error to
 * an AddGoldDoubleCallback.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.WithdrawResult;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class WithdrawModel implements HttpRequester.RequestCallback<WithdrawResult> {

    private AddGoldDoubleCallback<WithdrawResult> callback;
    private HttpRequester requester;

    public WithdrawModel(AddGoldDoubleCallback<WithdrawResult> callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }


    @Override
    public void onSuccess(WithdrawResult data, int status, String msg) {
        // A null result is not filtered; it reaches the callback along with the status.
        Logger2.log("TiXianModel", "status = " + status + " msg = " + msg);
        if (callback != null) {
            callback.onSuccess(data, status);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // The callback hears of the error before it is logged.
            callback.onError(errMsg, errCode);
        }
        Logger2.log("TiXianModel", "serverError = " + serverError + " errCode = " +
                errCode + " errMsg = " + errMsg);
    }


    /**
     * The strings go to HttpRequester.withdraw in this order; nothing is sent without a requester.
     */
    public void requestWithdraw(String token, String platform, String resourceId,
                                String code, String phone, String alipay) {
        if(requester != null) {
            requester.withdraw(token, platform, resourceId, code, phone, alipay, this);
        }
    }

}

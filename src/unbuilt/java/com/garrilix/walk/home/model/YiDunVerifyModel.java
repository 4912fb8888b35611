/*
 * Requests verification data and submits a verification result for the signed-in user, reporting
 * the replies to a WithdrawPresenter. requestVerify and submitVerify share this callback, so
 * onSuccess dispatches on the reply type.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;

import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.UserInfoManager;
import unnamed.WithdrawPresenter;

/**
 * 易盾验证
 */
public class YiDunVerifyModel implements HttpRequester.RequestCallback {
    private WithdrawPresenter listener;
    private HttpRequester requester;

    public YiDunVerifyModel(WithdrawPresenter listener) {
        this.listener = listener;
        requester = new HttpRequester();
    }


    @Override
    public void onSuccess(Object data, int status, String msg) {
        Logger2.log("YiDunVerify Model", " status = " + status);
        if (data == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Both checks run in turn, so a reply is routed by its class. A reply of any other type is
        // dropped without notice, as are a null reply and any reply when the listener is missing.
        if (data instanceof YiDunVerifyBean) {
            Logger2.log("YiDunVerify Model", " success ");
            listener.onVerifyResult((YiDunVerifyBean) data);
        }
        if (data instanceof YiDunVerifyErrorBean) {
            Logger2.log("YiDunVerify Model", "reportYiDunVerifyErrorSuccess ");
            listener.showVerifyError((YiDunVerifyErrorBean) data);
        }
    }

    public void requestVerify() {
        if (requester != null) {
            requester.getYiDunVerify(UserInfoManager.getInstance().getAccessToken(), this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("YiDunVerifyModel", "onFailed serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
        if (listener != null) {
            listener.showTip(errMsg, errCode);
        }
    }

    /**
     * The token argument is sent alongside validate and is separate from the access token. As in
     * requestVerify, the access token is read from UserInfoManager at call time.
     */
    public void submitVerify(String validate, String token) {
        if (requester != null){
            requester.submitYiDunVerify(UserInfoManager.getInstance().getAccessToken(),validate,token,this);
        }
    }
}

/*
 * Sends a sign-in request for a token and user id and forwards the typed SignRewardBean reply or
 * the error to an AddGoldDoubleCallback, logging both.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.SignRewardBean;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

/**
 * 签到
 */
public class SignInModel implements HttpRequester.RequestCallback<SignRewardBean> {
    private final HttpRequester requester = new HttpRequester();
    private final AddGoldDoubleCallback<SignRewardBean> listener;

    public SignInModel(AddGoldDoubleCallback<SignRewardBean> listener) {
        this.listener = listener;
    }

    /**
     * 签到结果回调
     * @param bean 签到奖励数据
     */
    @Override
    public void onSuccess(SignRewardBean bean, int status, String msg) {
        Logger2.log("SignInModel","status = " + status + " msg = " + msg);
        // Unlike the reward video model, this forwards a null bean as well, so the callback must
        // handle it.
        if(listener!=null){
            listener.onSuccess(bean,status);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // The error message comes before the code in the callback, and the failure is logged after
        // the callback returns.
        if(listener!=null){
            listener.onError(errMsg,errCode);
        }
        Logger2.log("SignInModel","serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    public void signIn(String token, String userId) {
        if(requester!=null){
            requester.signIn(token,userId,this);
        }
    }

}

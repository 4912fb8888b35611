/*
 * Sends Alipay binding and Alipay authorisation requests and routes the replies to an
 * AliAuthPresenter. bindAlipay and requestAuth both use this object as their callback, so
 * onSuccess tells the two apart by the reply type, and onError reports a failure from either
 * request the same way through showError.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.ZfbAuthBean;

import unnamed.AliAuthPresenter;
import unnamed.HttpRequester;
import unnamed.Logger2;

/**
 * 绑定支付宝 或者获取支付宝授权
 */
public class BindZfbModel implements HttpRequester.RequestCallback<Object> {
    private HttpRequester requester = new HttpRequester();
    private
    AliAuthPresenter listener;

    /**
     * The presenter may be null; each callback checks it before use.
     */
    public BindZfbModel(AliAuthPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        Logger2.log("BindZfbModel", "status = " + status + " msg = " + msg);
        // bindAlipay and requestAuth share this callback. A ZfbAuthBean reply starts
        // authorisation, and every other reply with data counts as a finished binding.
        if (data instanceof ZfbAuthBean) {
            if(listener!=null){
                listener.startAuth((ZfbAuthBean) data);
            }
        } else if (data != null) {
            Logger2.log("BindZfbModel", "绑定支付宝");
            if(listener!=null){
                listener.onAuthSuccess();
            }
        } else if (listener != null) {
            listener.showError(msg);
        }
    }

    public void bindAlipay(String mAccessToken, String realname, String account) {
        if (requester != null) {
            requester.bindAlipay(mAccessToken, realname, account, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("BindZfbModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
        if(listener!=null){
            listener.showError(errMsg);
        }
    }

    /**
     * Takes no token. When the reply is a ZfbAuthBean, it is handed to startAuth.
     */
    public void requestAuth() {
        if (requester != null) {
            requester.getAlipayAuth(this);
        }
    }
}

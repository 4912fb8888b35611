/*
 * Sends WeChat profile data to bind it to the account of a token and reports the outcome to a
 * ConfigCallback: status and message on success, error code and message on failure.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.tx.WechatBean;

import unnamed.ConfigCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

/**
 * 绑定微信
 */
public class BindWXModel implements HttpRequester.RequestCallback {
    private HttpRequester model = new HttpRequester();
    private ConfigCallback listener ;
    public BindWXModel(ConfigCallback callback) {
        this.listener = callback ;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        Logger2.log("BindWXModel","status = " + status + " msg = " + msg);
        if(listener!=null){
            listener.onSuccess(status,msg);
        }
    }

    /**
     * wechatBean must not be null, because its fields are read directly.
     */
    public void bindWechat(String token, WechatBean wechatBean) {
        if(model!=null){
            String sex = "";
            // Every sex value other than 2, including unknown ones, is sent as the first label;
            // only 2 gives the second.
            if(wechatBean.getSex()!=2){//不确定性别
                sex = "男";
            }else{
                sex = "女";
            }
            model.bindWechat(token,wechatBean.getUnionid(),wechatBean.getOpenid(),wechatBean.getNickname(),wechatBean.getHeadimgurl(),sex,wechatBean.getProvince(),wechatBean.getCity(),this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if(listener!=null){
            listener.onFail(errCode,errMsg);
        }
        Logger2.log("BindWXModel","serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }
}

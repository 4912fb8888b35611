/*
 * Sends an account-binding request through its own HttpRequester and passes the result to the
 * callback given at construction, acting itself as the request's callback.
 */
package com.garrilix.walk.home.model;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;

public class BindAccountModel implements HttpRequester.RequestCallback<Object> {

    private AddGoldDoubleCallback<Object> callback;

    private HttpRequester client = new HttpRequester();

    /**
     * A null callback is allowed; both result methods then do nothing.
     */
    public BindAccountModel(AddGoldDoubleCallback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (callback != null){
            // The message is dropped; only data and code are passed on.
            callback.onSuccess(data,code);
        }
    }

    public void bindAccount(String userId,String openId, String name){
        if (client != null){
            client.bindAccount(userId,openId,name,this);
        }
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        if (callback != null){
            callback.onError(msg,code);
        }
    }

}

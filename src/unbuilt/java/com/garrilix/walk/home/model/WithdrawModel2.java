package com.garrilix.walk.home.model;

import unnamed.ResultCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

/**
 * Forwards withdraw request results to the callback; with a null callback they are only logged.
 */
public class WithdrawModel2 implements HttpRequester.RequestCallback<Object> {

    private ResultCallback<Object> callback;

    private HttpRequester client = new HttpRequester();

    public WithdrawModel2(ResultCallback<Object> callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o, int i, String s) {
        Logger2.log("TiXianModel", "status = " + i + " msg = " + s);
        if (callback != null){
            callback.onSuccess(o,i);
        }
    }

    public void request(){
        if (client != null){
            client.requestWithdraw(this);
        }
    }

    @Override
    public void onError(boolean b, int i, String s) {
        if (callback != null){
            // onError takes the message before the code, the reverse of this method's parameter
            // order.
            callback.onError(s,i);
        }
        Logger2.log("TiXianModel", "serverError = " + b + " errCode = " + i + " errMsg = " + s);
    }

}

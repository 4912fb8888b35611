/*
 * Asks the server to double a gold reward for an id and passes the GoldBean reply, or the error,
 * to an AddGoldDoubleCallback. The request carries a sign value built from the current time, and
 * the model receives the answer as the requester's callback.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.GoldBean;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.SignUtils;

public class AddGoldDoubleModel implements HttpRequester.RequestCallback<GoldBean> {
    private HttpRequester requestManager;
    private AddGoldDoubleCallback callback;

    public AddGoldDoubleModel(AddGoldDoubleCallback callback) {
        this.callback = callback;
        requestManager = new HttpRequester();
    }

    /**
     * The sign is SignUtils.md5 of the current millisecond time written as decimal text; only that
     * sign is sent, not the time itself. For example, time 1700 becomes "1700" before hashing. The
     * id is passed unchecked.
     */
    public void requestDouble(String id) {
        long time = System.currentTimeMillis();
        String random = time + "";
        String sign = SignUtils.md5(random);

        if (requestManager!=null){
            requestManager.addGoldDouble(id,sign,this);
        }
    }

    /**
     * Unlike the other gold models, the raw errMsg and errCode always go to the callback
     * unchanged.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        Logger2.d( "AddGoldDoubleModel","onFailed serverError = " + isStatusFailed + " errCode = " + errCode + " errMsg = " + errMsg);

        if (callback != null) {
            callback.onFailed(errMsg, errCode);
        }
    }

    /**
     * A null result is only logged and never reaches the callback, so a caller sees neither
     * success nor failure for it.
     */
    @Override
    public void onSuccess(GoldBean result, int status, String msg) {
        Logger2.d( "AddGoldDoubleModel"," status = " + status);

        if (result != null) {

            if (callback != null) {
                Logger2.d( "AddGoldDoubleModel"," gold  = " + result.getGold());

                callback.onSuccess(result, status);
            }

        }

    }
}

/*
 * Requests the new-user red packet. On a non-null answer it records in KeyValueStore that the
 * packet was received, then notifies an AddGoldDoubleCallback.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.RedPacketBean;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.KeyValueStore;
import unnamed.Logger2;

public class NewUserRedPacketModel implements HttpRequester.RequestCallback<RedPacketBean> {

    private AddGoldDoubleCallback<RedPacketBean> callback;

    private HttpRequester requester;

    public NewUserRedPacketModel(AddGoldDoubleCallback<RedPacketBean> callback) {
        requester = new HttpRequester();
        this.callback = callback;
    }

    @Override
    public void onSuccess(RedPacketBean redPacketBean, int status, String msg) {
        if (redPacketBean == null) {
            return;
        }
        // The KEY_NEW_USER_RED flag is stored even when there is no callback. A null packet or an
        // error leaves it unchanged.
        KeyValueStore.INSTANCE.put("KEY_NEW_USER_RED", true);
        if (callback != null) {
            callback.onSuccess(redPacketBean, status);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // Errors are forwarded before they are logged and do not touch the stored flag.
        if (callback != null) {
            callback.onError(errMsg, errCode);
        }
        Logger2.log("RequestNewUserRedPacketModel", "serverError = " + serverError + " errCode = " +
                errCode + " errMsg = " + errMsg);
    }


    public void request(String token) {
        if (requester != null) {
            requester.getNewUserRedPacket(token, this);
        }
    }
}

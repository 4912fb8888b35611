/*
 * Fetches one page of withdrawal records for a token and passes the parsed record list, with the
 * status, to an AddGoldDoubleCallback. The reply is serialized with Gson and read back as
 * CzjlInfoBeanList.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.CzjlInfoBeanList;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class TiXianRecordModel implements HttpRequester.RequestCallback {
    private AddGoldDoubleCallback listener;
    private HttpRequester model;

    public TiXianRecordModel(AddGoldDoubleCallback callback) {
        this.listener = callback;
        model = new HttpRequester();
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        // A null reply, empty JSON or a missing list each end the method silently. No callback is
        // made, so the caller is not told of an empty page.
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(data);
        Logger2.log("TiXianRecordModel", "json = " + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        CzjlInfoBeanList result = gson.fromJson(json, CzjlInfoBeanList.class);
        if (result == null || result.getList() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onSuccess(result.getList(), status);
    }

    /**
     * The page is passed as a string without checks.
     */
    public void requestRecords(String token, String page) {
        if (model != null) {
            model.getWithdrawRecords(token, page, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        listener.onError(errMsg, errCode);
    }
}

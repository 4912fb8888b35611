/*
 * Fetches income records for a token and a resource id and passes the record list to an
 * AddGoldDoubleCallback. The untyped answer is serialized with Gson and read back as a
 * CountInfoBeanList to get a typed list.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.CountInfoBeanList;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class IncomeRecordModel implements HttpRequester.RequestCallback{

    private AddGoldDoubleCallback callback;
    private HttpRequester requester;

    public IncomeRecordModel(AddGoldDoubleCallback callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(data);
        Logger2.log("ShouYiRecordModel", "json = " + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        CountInfoBeanList listBean = gson.fromJson(json, CountInfoBeanList.class);
        // A null answer, empty JSON or a missing list ends silently, so the callback hears of
        // neither success nor failure.
        if (listBean == null || listBean.getList() == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Only the list is forwarded, with the status code as the second argument.
        callback.onSuccess(listBean.getList(), status);
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback == null) {
            return;
        }
        callback.onError(errMsg, errCode);
    }

    public void requestRecords(String token, String resource_id) {
        if (requester != null) {
            requester.getIncomeRecords(token, resource_id, this);
        }
    }
}

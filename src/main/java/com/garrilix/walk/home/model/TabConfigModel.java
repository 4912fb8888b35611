/*
 * Fetches the tab configuration for a token and hands the parsed TabConfigList to an
 * AddGoldDoubleCallback, acting as the request's own callback. Both outcomes are logged first and
 * then forwarded; with no callback they are only logged.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.TabConfigList;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class TabConfigModel implements HttpRequester.RequestCallback<TabConfigList> {
    private HttpRequester httpRequester;
    private AddGoldDoubleCallback callback;

    public TabConfigModel(AddGoldDoubleCallback callback) {
        this.callback = callback;
        httpRequester = new HttpRequester();
    }


    @Override
    public void onSuccess(TabConfigList tabConfigList, int status, String msg) {
        Logger2.log("TabConfigModel", "status = " + status + " msg = " + msg);
        if (callback == null) {
            return;
        }
        // The status code goes in the callback's second argument, the slot where onError passes
        // the error code.
        callback.onSuccess(tabConfigList, status);
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("TabConfigModel", "serverError = " + serverError + " errCode = " +
                errCode + " errMsg = " + errMsg);
        if (callback == null) {
            return;
        }
        callback.onError(errMsg, errCode);
    }

    public void request(String token) {
        // With no requester the call is skipped silently.
        if (httpRequester != null) {
            httpRequester.getTabConfig(token, this);
        }
    }
}

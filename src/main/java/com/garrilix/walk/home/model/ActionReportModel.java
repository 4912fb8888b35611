/*
 * Sends behaviour events to the server for the signed-in user and only logs the outcome; neither a
 * success nor an error is passed on to any caller.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.UserInfoManager;

/**
 * 行为上报
 */
public class ActionReportModel implements HttpRequester.RequestCallback {
    private HttpRequester requester = new HttpRequester();

    public static String EVENT_TYPE_STAY = "2";
    public static String EVENT_TYPE_SHOW = "1";

    @Override
    public void onSuccess(Object data, int status, String msg) {
        Logger2.log("ActionReportModel", "onSuccess ");
    }

    /**
     * Reads the access token at call time, so nothing is sent before login. With an empty token or
     * an empty eventName it returns without a request or a log line. The task id sent is always
     * "0".
     */
    public void reportAction(String eventName, String event_type, String stay_time) {
        String mAccessToken = UserInfoManager.getInstance().getAccessToken();
        if (requester != null) {
            if (!TextUtils.isEmpty(mAccessToken)) {
                if (TextUtils.isEmpty(eventName)) {
                    return;//事件码不能为空
                }
                requester.reportAction(mAccessToken, "0", eventName, event_type, stay_time, this);
                Logger2.log("ActionReportModel", "task_id = 0" + " event_name = " + eventName + " event_type = " + event_type + " stay_time = " + stay_time);
            }
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("ActionReportModel", "errMsg = " + errMsg);
    }
}

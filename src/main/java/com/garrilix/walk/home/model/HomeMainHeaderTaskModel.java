/*
 * Loads the task list for the home page header and hands it to a HomeDataCallback. The raw reply
 * is serialized with Gson and read back as MainBatteryHeaderTaskBeanList. Any gap on that path
 * yields an empty list instead, so a non-null callback hears back on every successful reply.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.MainBatteryHeaderTaskBeanList;

import java.util.ArrayList;

import unnamed.HttpRequester;
import unnamed.HomeDataCallback;
import unnamed.Logger2;

/**
 * 获取首页头部 特殊任务模块数据
 */
public class HomeMainHeaderTaskModel implements HttpRequester.RequestCallback {
    private HomeDataCallback listener;
    private HttpRequester requester;

    public HomeMainHeaderTaskModel(HomeDataCallback dataCallback) {
        this.listener = dataCallback;
        requester = new HttpRequester();
    }

    /**
     * Sends an empty list with the literal message "null", so callers get a list object rather
     * than null.
     */
    private void notifyEmpty(){
        if(listener!=null){
            listener.onTasksLoaded(new ArrayList<>(),"null");
        }
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (data == null) {
            notifyEmpty();
            return;
        }

        // Converting the untyped reply to JSON and back lets Gson map whatever structure the
        // requester produced onto the typed bean.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        if(TextUtils.isEmpty(json)){
            notifyEmpty();
            return;
        }

        MainBatteryHeaderTaskBeanList result = gson.fromJson(json, MainBatteryHeaderTaskBeanList.class);
        if (result == null || result.getList() == null) {
            notifyEmpty();
            return;
        }

        if (listener != null) {
            listener.onTasksLoaded(result.getList(), msg);
        }
    }

    public void requestHeaderTasks(String token) {
        if (requester != null && !TextUtils.isEmpty(token)) {
            requester.getHeaderTasks(token, this);
        }
    }

    /**
     * Failures are only logged; the callback receives nothing, unlike with empty replies.
     */
    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger2.log("HomeMainHeaderTaskModel", "errMsg = " + errMsg);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
    public void cancelRequest() {
        if (requester != null) {
            requester.cancel();
        }
    }
}

/*
 * Fetches a floating reward and reports the gold amount to a GoldCallback. requestFloatingHb
 * registers this model as the request callback. onSuccess reads "gold" from the reply, and onError
 * maps codes 302 and 301 to "done" and "close".
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class FloatingHbModel implements HttpRequester.RequestCallback {
    private HttpRequester requestManager = new HttpRequester();
    private GoldCallback callback;

    public FloatingHbModel(GoldCallback callback) {
        this.callback = callback;
    }


    /**
     * A null result or empty serialized text ends here without notifying anyone. A missing or null
     * "gold" gives 0. A value that getInt cannot read as a number throws, and the catch sends the
     * fixed retry message through onGoldFailed.
     */
    @Override
    public void onSuccess(Object result, int statusCode, String msg) {
        if (result ==null){

            return;}
        try {
            Gson gson=new Gson();
            String json = gson.toJson(result);
            Logger2.debug( "FloatingHbModel","json = " + json);
            if (TextUtils.isEmpty(json)){
                return;
            }
            JSONObject jsonObject=new JSONObject(json);
            int gold = 0;
            if (!jsonObject.isNull("gold")){
                gold=jsonObject.getInt("gold");
            }
            Logger2.debug( "FloatingHbModel","gold = " + gold);


            if (callback!=null){
                GoldBean bean =new GoldBean();
                bean.setGold(gold);
                // The reply carries no did here, so onGoldSuccess always receives an empty string
                // as its second argument.
                callback.onGoldSuccess(bean, "");
            }

        } catch (Exception e) {
            if (callback!=null){
                callback.onGoldFailed("出现错误，稍后重试");
            }
            e.printStackTrace();
        }

    }


    /**
     * Takes no parameters; whatever the request needs is supplied inside fetchFloatingHb.
     */
    public void requestFloatingHb() {
        if (requestManager!=null){
            requestManager.fetchFloatingHb(this);
        }
    }


    /**
     * Code 302 gives "done" and code 301 gives "close"; any other code forwards errMsg unchanged.
     * The closing log runs even without a callback.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        if (callback!=null){
            if (errCode==302){
                callback.onGoldFailed("done");
            }
            else if (errCode == 301) {
                callback.onGoldFailed("close");
                Logger2.debug( "FloatingHbModel","限时任务时间没到 " + " errCode = " + errCode + " errMsg = " + errMsg);

            }
            else callback.onGoldFailed(errMsg);
        }
        Logger2.debug( "AddGoldModel","serverError = " + isStatusFailed + " errCode = " + errCode + " errMsg = " + errMsg);

    }
}

/*
 * Asks the server to add gold and turns the reply into a GoldCallback result. requestAddGold
 * passes this model to HttpRequester.addGold as the request callback, so the requester later
 * answers through onSuccess or onError. onSuccess reads "gold" and "did" from the reply and
 * delivers them as a GoldBean and a string. onError turns codes 302 and 301 into the fixed strings
 * "done" and "close".
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class AddGoldModel implements HttpRequester.RequestCallback {
    private HttpRequester requestManager = new HttpRequester();
    private GoldCallback callback;

    public AddGoldModel(GoldCallback callback) {
        this.callback = callback;
    }


    /**
     * A null result, or one that Gson turns into empty text, returns here without calling the
     * callback. A missing or null "gold" stays 0 and a missing "did" stays empty, so {"gold":50}
     * gives gold 50 and did "". A non-numeric gold makes getInt throw, and the catch then sends
     * the fixed retry message through onGoldFailed.
     */
    @Override
    public void onSuccess(Object result, int statusCode, String msg) {
        if (result ==null){

            return;}
        try {
            Gson gson=new Gson();
            // Serializing the result back to JSON text lets it be read by key, whatever Java type
            // the requester built.
            String json = gson.toJson(result);
            Logger2.debug( "AddGoldModel","json = " + json);
            if (TextUtils.isEmpty(json)){
                return;
            }
            JSONObject jsonObject=new JSONObject(json);
            int gold = 0;
            if (!jsonObject.isNull("gold")){
                gold=jsonObject.getInt("gold");
            }
            String did="";
            if (!jsonObject.isNull("did")){
                did=jsonObject.getString("did");
            }
            Logger2.debug( "AddGoldModel","gold = " + gold + " did = " + did);


            if (callback!=null){
                GoldBean bean =new GoldBean();
                bean.setGold(gold);
                callback.onGoldSuccess(bean,did);
            }

        } catch (Exception e) {
            if (callback!=null){
                callback.onGoldFailed("出现错误，稍后重试");
            }
            e.printStackTrace();
        }

    }


    /**
     * All six values go to addGold unchanged and unchecked, and the outcome arrives later in
     * onSuccess or onError.
     */
    public void requestAddGold(String id, String type, String time, String did, String aid,String flag) {
        if (requestManager!=null){
            requestManager.addGold(id,type,time,did, aid,flag,this);
        }
    }


    /**
     * Any other code forwards the server's errMsg as is. The final log line still runs when no
     * callback is set.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        if (callback!=null){
            if (errCode==302){
                callback.onGoldFailed("done");
            }
            else if (errCode == 301) {
                callback.onGoldFailed("close");
                Logger2.debug( "AddGoldModel","限时任务时间没到 " + " errCode = " + errCode + " errMsg = " + errMsg);

            }
            else callback.onGoldFailed(errMsg);
        }
        Logger2.debug( "AddGoldModel","serverError = " + isStatusFailed + " errCode = " + errCode + " errMsg = " + errMsg);

    }
}

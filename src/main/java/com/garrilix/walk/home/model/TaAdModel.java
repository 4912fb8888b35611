/*
 * Fetches an ad and reports click and show events by URL. requestAd sets the state to 111 and asks
 * HttpRequester.fetchTaAd, with this model as the callback. onSuccess and onError then choose
 * which AdListener2 method to call from that state: 111 goes to the ad success and failure
 * methods, 112 to the ready methods and 113 to the done methods. reportAdClick and reportAdShow do
 * not use the requester; each sends its own asynchronous OkHttp GET and only logs the outcome.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.TAAdBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AdListener2;
import unnamed.HttpRequester;
import unnamed.Logger2;

public class TaAdModel implements HttpRequester.RequestCallback<TAAdBean> {
    private AdListener2 listener;
    /**
     * Starts at 0 and is set to 111 by requestAd. While it is 0 (no request yet), neither
     * onSuccess nor onError calls the listener, because no switch case matches.
     */
    private int state;

    /**
     * A null result is ignored, so a success without a body never reaches the listener. In state
     * 111 the bean and message go to onAdSuccess, while states 112 and 113 call onAdReady and
     * onAdDone without the result.
     */
    @Override
    public void onSuccess(TAAdBean result, int statusCode, String msg) {
        Logger2.debug("TAAdModel", "onSuccess  ");
        if (result != null && listener != null) {
            switch (state){
                case 111:
                    listener.onAdSuccess(result,msg);
                    break;
                case 112:
                    listener.onAdReady();
                    break;
                case 113:
                    listener.onAdDone();
                    break;
            }
        }

    }

    private HttpRequester requestManager = new HttpRequester();

    public TaAdModel( AdListener2 listener) {
        this.listener = listener;


    }

    /**
     * The state is set before the request is sent, so the reply is routed as an ad load. If
     * requestManager were null, the state would stay unchanged and nothing would be sent.
     */
    public void requestAd(String adId, int width) {

        if (requestManager != null) {
            state = 111;
            requestManager.fetchTaAd(adId, width,this);
            Logger2.debug("TAAdModel", "requestAd adId = " + adId);
        }

    }


    /**
     * The error is always logged. Only state 111 passes errMsg and errCode on; states 112 and 113
     * call the failure methods without them.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        Logger2.debug("TAAdModel", "errMsg = " + errMsg + " errCode = " + errCode + " serverError = " + isStatusFailed);

        if (listener != null) {
            switch (state){
                case 111:
                    listener.onAdFailed(errMsg,errCode);
                    break;
                case 112:
                    listener.onAdReadyFailed();
                    break;
                case 113:
                    listener.onAdDoneFailed();
                    break;
            }
        }

    }
    /**
     * A null or empty URL returns before any network work. Each call builds a new OkHttpClient
     * with a 60-second connect timeout and sends a GET without waiting for it. The result only
     * appears in the log, and no listener method is called either way.
     */
    public void reportAdClick(String url){
        Logger2.debug( "TAAdModel","reportAdClick url = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                Request request = new Request.Builder()
                        .get()
                        .url(url)
                        .build();
                client.newCall(request) .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e( "TAAdModel","reportAdClick onFailure ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e( "TAAdModel","reportAdClick onResponse ");
                        if (call != null) {
                            ResponseBody body = null;
                            try {
                                if (call.isCanceled() || response == null) {
                                    return;
                                }
                                body = response.body();
                                Log.e( "TAAdModel",body.string());
                            } catch (Exception e) {
                            } finally {
                                if (body != null) {
                                    body.close();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Works the same way as reportAdClick, with "reportAdShow" in the log: an empty URL is
     * skipped, and otherwise a one-off asynchronous GET is sent and its outcome only logged.
     */
    public void reportAdShow(String url) {
        Logger2.debug( "TAAdModel","reportAdShow url = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

                OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                Request request = new Request.Builder()
                        .get()
                        .url(url)
                        .build();
        client.newCall(request) .enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e( "TAAdModel","reportAdShow onFailure ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e( "TAAdModel","reportAdShow onResponse ");
                if (call != null) {
                    ResponseBody body = null;
                    try {
                        if (call.isCanceled() || response == null) {
                            return;
                        }
                        body = response.body();
                        Log.e( "TAAdModel",body.string());
                    } catch (Exception e) {
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            }
        });

            }
}

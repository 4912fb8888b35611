/*
 * Fetches the cash red page data through an HttpRequester created at construction and relays the
 * outcome to the AddGoldDoubleCallback given by the caller. requestData registers this object as
 * the request callback, so onSuccess and onError forward results to it. release cancels the loader
 * and should be called when the owner is torn down.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedPageBean;

/**
 * 释放的时候调用 release
 */
public class CashRedPagePresenter implements HttpRequester.RequestCallback<CashRedPageBean> {

    private AddGoldDoubleCallback<CashRedPageBean> callback;

    //请求网络数据对象
    private HttpRequester loader;

    public CashRedPagePresenter(AddGoldDoubleCallback<CashRedPageBean> callback) {
        this.callback = callback;
        loader = new HttpRequester();
    }

    public void release() {
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override
    public void onError(boolean serverError, int errorCode, String msg) {
        if (callback != null) {//错误码，错误消息
            callback.onError(msg, errorCode);
        }
    }

    @Override
    public void onSuccess(CashRedPageBean cashRedPageBean, int statusCode, String msg) {//状态码，错误消息
        if (callback != null) {
            callback.onSuccess(cashRedPageBean, statusCode);
        }
    }

    public void requestData(String accessToken) {
        if (loader != null) {
            loader.getCashRedPage(accessToken, this);
        }
    }
}

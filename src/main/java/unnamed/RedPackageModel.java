/*
 * Posts to a caller-given path through HttpRequester and reports the red-package reply to an
 * AddGoldDoubleCallback. A success logs the status and the getRed value, then passes the data and
 * state on. An error logs all three error fields and passes the message and code on.
 */
package unnamed;

import com.garrilix.common.bean.ccy.RedPackageBean;

public class RedPackageModel implements HttpRequester.RequestCallback<RedPackageBean> {

    private AddGoldDoubleCallback view;
    private HttpRequester helper;

    public RedPackageModel(AddGoldDoubleCallback presenter) {
        view = presenter;
        helper = new HttpRequester();
    }

    /**
     * 请求中心
     */
    public void requestRedPacket(String path) {
        if (helper != null) {
            helper.post(path, this);
        }
    }


    @Override
    public void onSuccess(RedPackageBean data, int state, String message) {
        Logger2.log("HomeHbyModel"," status = "+state);
        // A success with null data is only logged; the callback receives neither onSuccess nor
        // onError.
        if (data != null && view != null) {
            Logger2.log("HomeHbyModel"," gold  = "+data.getRed());
            view.onSuccess(data,state);
        }
    }

    @Override
    public void onError(boolean serverError, int errorCode, String errorMsg) {
        Logger2.log("HomeHbyModel","onFailed serverError = "
                +serverError+" errCode = "+errorCode+" errMsg = "+errorMsg);
        if (view != null) {
            view.onError(errorMsg,errorCode);
        }
    }

}

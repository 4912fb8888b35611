/*
 * Requests the circle lottery page for a user through HttpRequester and forwards the outcome to
 * the CircleLotteryPresenter2 it was built with. Data goes to showData, and a failure's message
 * goes to showMessage, both with the value 1. cancelRequest stops the request through the same
 * requester, while onDestroy and onRestoreState do nothing.
 */
package unnamed;

import android.os.Bundle;

import com.garrilix.common.bean.walk.CircleLotteryPageData;

/**
 * @Description 模型层
 */
public class CircleLotteryModel implements HttpRequester.RequestCallback<CircleLotteryPageData> {

    private CircleLotteryPresenter2 view;
    private HttpRequester helper;

    public CircleLotteryModel(CircleLotteryPresenter2 presenter) {
        view = presenter;
        helper = new HttpRequester();
    }

    /**
     * 请求中心
     */
    public void requestCircleLottery(String userId) {
        if (helper != null) {
            helper.getLotteryPage(userId, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errorCode, String errorMsg) {
        if (view != null) {
            view.showMessage(errorMsg, 1);
        }
    }

    public void onDestroy() {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void cancelRequest() {
        if (helper != null) {
            helper.cancel();
        }
    }

    @Override
    public void onSuccess(CircleLotteryPageData data, int state, String message) {
        // A successful reply with null data is dropped, so the presenter hears nothing.
        if (data != null && view != null) {
            view.showData(data, 1);
        }
    }

}

package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * Doubles the gold of an earlier reward (by its did) for a user, after a reward video.
 */
public class GoldRequest implements HttpRequester.RequestCallback<GoldBean> {
    private final AddGoldDoubleCallback<GoldBean> callback;
    private final HttpRequester requester = new HttpRequester();

    public GoldRequest(AddGoldDoubleCallback<GoldBean> callback) {
        this.callback = callback;
    }

    public void request(String userId, String did, String taskId) {
        requester.requestDoubleGold(userId, did, taskId, this);
    }

    @Override
    public void onSuccess(GoldBean data, int code, String msg) {
        callback.onSuccess(data, code);
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        callback.onError(String.valueOf(msg), code);
    }
}

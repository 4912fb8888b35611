/*
 * Adapts an HttpRequester callback for GlobBean to an AddGoldDoubleCallback. request(tag) starts
 * the fetch with this object as receiver, errors are passed on as message and code, and a
 * successful non-null bean is passed on with its code.
 */
package unnamed;

import com.garrilix.common.bean.walk.GlobBean;

public class GlobPresenter implements HttpRequester.RequestCallback<GlobBean> {

    private AddGoldDoubleCallback callback;
    private HttpRequester requester;

    public GlobPresenter(AddGoldDoubleCallback callback) {
        this.callback = callback;
        requester = new HttpRequester();
    }

    public void request(String tag) {
        if (requester != null) {
            requester.request(tag, this);
        }
    }

    @Override
    public void onError(boolean serverError, int code, String message) {
        if (callback != null) {
            callback.onError(message, code);
        }
    }

    @Override
    public void onSuccess(GlobBean bean, int code, String message) {
        // A null bean on success reaches neither callback method, so the caller gets no signal at
        // all.
        if (bean == null) {
            return;
        }

        if (callback != null) {
            callback.onSuccess(bean, code);
        }
    }
}

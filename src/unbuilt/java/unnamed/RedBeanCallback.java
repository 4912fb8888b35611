/*
 * Loads an AnswerKingRedBean from a URL through its own HttpRequester and forwards the result or
 * failure, with its code, to the listener given at construction; cancel is passed on to the
 * requester.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

public class RedBeanCallback implements HttpRequester.RequestCallback<AnswerKingRedBean> {
    private HttpRequester requester;
    private AddGoldDoubleCallback<AnswerKingRedBean> listener;


    public RedBeanCallback(AddGoldDoubleCallback<AnswerKingRedBean> listener) {
        requester = new HttpRequester();
        this.listener = listener;
    }

    public void cancel() {
        if (requester != null)
            requester.cancel();
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        // The argument order changes here, message first and then code, to match the parameters of
        // onLoadFailed.
        if (listener != null)
            listener.onLoadFailed(msg, code);
    }

    @Override
    public void onSuccess(AnswerKingRedBean data, int code, String msg) {
        if (listener != null)
            listener.onLoadSuccess(data, code);
    }

    public void load(String url) {
        if (requester != null)
            requester.loadRedBean(url, this);
    }
}

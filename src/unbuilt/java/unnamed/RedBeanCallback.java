package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

/**
 * Passes results and response codes on to the listener; with a null listener both outcomes are
 * dropped.
 */
public class RedBeanCallback implements HttpRequester.RequestCallback<AnswerKingRedBean> {
    private HttpRequester requester;
    private ResultCallback<AnswerKingRedBean> listener;


    public RedBeanCallback(ResultCallback<AnswerKingRedBean> listener) {
        requester = new HttpRequester();
        this.listener = listener;
    }

    public void cancel() {
        if (requester != null)
            requester.cancel();
    }

    @Override
    public void onError(boolean z, int i, String s) {
        if (listener != null)
            listener.onLoadFailed(s, i);
    }

    @Override
    public void onSuccess(AnswerKingRedBean o, int i, String s) {
        if (listener != null)
            listener.onLoadSuccess(o, i);
    }

    /**
     * Routed through loadRedBean rather than the generic load.
     */
    public void load(String url) {
        if (requester != null)
            requester.loadRedBean(url, this);
    }
}

package unnamed;

/**
 * Both outcomes reach the presenter with the constant 1. A successful call with a null result is
 * dropped without notice.
 */
public class ResponseHandler implements HttpRequester.RequestCallback<Object> {

    private LuckyRedPresenter listener;
    private HttpRequester client;

    public ResponseHandler(LuckyRedPresenter listener) {
        this.listener = listener;
        client = new HttpRequester();
    }

    @Override
    public void onSuccess(Object result, int errCode, String errMsg) {
        if (result != null && listener != null) {
            listener.onReward(result, 1);
        }
    }

    @Override
    public void onError(boolean isServerError, int errCode, String errMsg) {
        if (listener != null) {
            listener.onMessage(errMsg, 1);
        }
    }

    /**
     * The get and post calls both register this handler as the callback. With no client they do
     * nothing.
     */
    public void send(String url) {
        if (client == null) {
            return;
        }
        client.getLuckyRedPage(url, this);
    }

    public void post(String url) {
        if (client == null) {
            return;
        }
        client.reportLuckyRed(url, this);
    }

    public void cancel() {
        if (client != null) {
            client.cancel();
        }
    }
}

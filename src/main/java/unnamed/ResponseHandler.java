/*
 * Callback that creates and owns its own HttpRequester. loadPage and report send requests with
 * this object as the callback. A non-null success result goes to the presenter's onReward and an
 * error message to onMessage, both tagged with 1. cancel stops the client.
 */
package unnamed;

public class ResponseHandler implements HttpRequester.RequestCallback<Object> {

    private LuckyRedPresenter listener;
    private HttpRequester client;

    public ResponseHandler(LuckyRedPresenter listener) {
        this.listener = listener;
        client = new HttpRequester();
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        // A null result is dropped, so the presenter hears nothing for an empty success.
        if (result != null && listener != null) {
            listener.onReward(result, 1);
        }
    }

    @Override
    public void onError(boolean isServerError, int errCode, String errMsg) {
        // Both callbacks check listener for null, so a handler built with null discards every
        // response.
        if (listener != null) {
            listener.onMessage(errMsg, 1);
        }
    }

    /**
     * The page load and the report both register this handler as the callback. With no client they do
     * nothing.
     */
    public void loadPage(String token) {
        if (client == null) {
            return;
        }
        client.getLuckyRedPage(token, this);
    }

    public void report(String token) {
        if (client == null) {
            return;
        }
        client.reportLuckyRed(token, this);
    }

    public void cancel() {
        if (client != null) {
            client.cancel();
        }
    }
}

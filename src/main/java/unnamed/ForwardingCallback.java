/*
 * Issues two kinds of request through one HttpRequester, a page load and a draw, both with this
 * object as the callback, and relays their outcomes to the LuckyFlopPanel given at construction.
 */
package unnamed;

public class ForwardingCallback implements HttpRequester.RequestCallback<Object> {

    private LuckyFlopPanel listener;
    private HttpRequester requester;

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // A null result is dropped silently, so the panel sees neither data nor an error.
        if (data != null && listener != null)
            listener.onDataLoaded(data, 1);
    }

    public void loadPage(String userId) {
        if (requester == null)
            return;
        requester.getFlopPage(userId, this);
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        if (listener != null)
            listener.showText(msg, 1);
    }

    public void draw(String userId) {
        if (requester == null)
            return;
        requester.drawFlop(userId, this);
    }

    public void cancel() {
        if (requester != null)
            requester.cancel();
    }

    public ForwardingCallback(LuckyFlopPanel luckyFlopPanel) {
        listener = luckyFlopPanel;
        requester = new HttpRequester();
    }
}

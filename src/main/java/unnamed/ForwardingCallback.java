package unnamed;

/**
 * Relays requester results to the panel; both successes and failures reach it with code 1,
 * whatever code the requester passed.
 */
public class ForwardingCallback implements HttpRequester.RequestCallback<Object> {

    private LuckyFlopPanel listener;
    private HttpRequester requester;

    @Override
    public void onSuccess(Object o, int i, String s) {
        // A null result is dropped without telling the panel.
        if (o != null && listener != null)
            listener.onDataLoaded(o, 1);
    }

    public void load(String str) {
        if (requester == null)
            return;
        requester.getFlopPage(str, this);
    }

    @Override
    public void onError(boolean z, int i, String s) {
        if (listener != null)
            listener.showText(s, 1);
    }

    public void reload(String str) {
        if (requester == null)
            return;
        requester.drawFlop(str, this);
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

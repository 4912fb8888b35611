/*
 * Asks HttpRequester for a user's exercise list and relays the reply to one AddGoldDoubleCallback;
 * success forwards the data and code without the message, and failure logs every value first.
 */
package unnamed;

import com.garrilix.common.bean.jljb.ToolSportsBean;

/**
 * Loads the exercise list of the tool edition and hands it to the page.
 */
public class ToolSportsPresenter implements HttpRequester.RequestCallback<ToolSportsBean> {
    private final HttpRequester httpRequester = new HttpRequester();
    private final AddGoldDoubleCallback<ToolSportsBean> callback;

    public ToolSportsPresenter(AddGoldDoubleCallback<ToolSportsBean> callback) {
        this.callback = callback;
    }

    public void requestToolSports(String userId) {
        httpRequester.getToolSports(userId, this);
    }

    @Override
    public void onSuccess(ToolSportsBean data, int code, String msg) {
        callback.onSuccess(data, code);
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        // serverError reaches only this log; the callback gets just the message and code.
        Logger2.log("ToolSportsPresenter", "serverError = " + serverError + " code = " + code + " msg = " + msg);
        callback.onError(msg, code);
    }
}

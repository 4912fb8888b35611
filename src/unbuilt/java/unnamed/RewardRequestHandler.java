/*
 * Adapts HttpRequester results to an AddGoldDoubleCallback. request sends the id with this handler
 * as the receiver. onSuccess forwards the data and status code without the message, and onError
 * forwards the message and status code without the serverError flag.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

public class RewardRequestHandler implements HttpRequester.RequestCallback<AnswerKingRedBean> {
    private AddGoldDoubleCallback<AnswerKingRedBean> callback;
    private HttpRequester requester;

    public RewardRequestHandler(AddGoldDoubleCallback<AnswerKingRedBean> callback) {
        this.requester = new HttpRequester();
        this.callback = callback;
    }

    @Override
    public void onSuccess(AnswerKingRedBean data, int statusCode, String msg) {
        // A null callback silently drops the results.
        if (callback != null) {
            callback.onSuccess(data, statusCode);
        }
    }

    @Override
    public void onError(boolean serverError, int statusCode, String msg) {
        if (callback != null) {
            callback.onError(msg, statusCode);
        }
    }

    public void request(String getAtmMachineId) {
        if (requester != null) {
            requester.send(getAtmMachineId,this);
        }
    }
}

/*
 * Relays one HTTP request's outcome to an AddGoldDoubleCallback view. requestAnswers starts a
 * request with the presenter as its callback, the requester then calls onSuccess or onError, and
 * each passes the result and status code on to the view; cancelRequest stops the pending request.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;

public class AnswerKingAnswerPresenter implements HttpRequester.RequestCallback<AnswerKingAnswerBean> {

    private AddGoldDoubleCallback<AnswerKingAnswerBean> answerView;
    private HttpRequester requester;

    public AnswerKingAnswerPresenter(AddGoldDoubleCallback<AnswerKingAnswerBean> answerCallback) {
        requester = new HttpRequester();
        answerView = answerCallback;
    }

    public void cancelRequest() {
        if (requester != null) {
            requester.cancel();
        }
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        // The serverError flag is not passed on; the view gets only the message and code.
        if (answerView != null) {
            answerView.onError(msg, code);
        }
    }

    @Override
    public void onSuccess(AnswerKingAnswerBean data, int code, String msg) {
        // On success the message text is dropped; only the data and code reach the view.
        if (answerView != null) {
            answerView.onSuccess(data, code);
        }
    }
    public void requestAnswers(String params, String imgHash, String cacheConfig) {
        if (requester != null) {
            requester.request(params, imgHash, cacheConfig, this);
        }
    }
}

/*
 * Connects a lottery view to the network. draw sends the user id through HttpRequester with this
 * presenter as the callback, and results and errors are forwarded to the view with type value 1.
 * Call release to cancel the pending request.
 */
package unnamed;

import com.garrilix.common.bean.walk.CircleLotteryResultData;

public class CircleLotteryPresenter implements HttpRequester.RequestCallback<CircleLotteryResultData> {

    private HttpRequester model;
    private CircleLotteryPresenter2 view;

    public CircleLotteryPresenter(CircleLotteryPresenter2 view) {

        this.view = view;
        model = new HttpRequester();
    }

    public void draw(String userId) {
        if (model != null) {
            model.drawLottery(userId, this);
        }
    }

    @Override
    public void onSuccess(CircleLotteryResultData response, int code, String message) {
        if (response != null && view != null) {
            view.showData(response, 1);
        }
    }

    @Override
    public void onError(boolean serverError, int code, String message) {
        if (view != null) {
            // Code 302 plays the view animation, and the error message is still shown afterwards.
            if (code == 302) {
                //触发动画
                view.playAnimation();
            }
            view.showMessage(message, 1);
        }
    }

    /**
     * Does nothing; cancelling the request happens only in release.
     */
    public void onDetach() {
    }

    public void release() {
        if (model != null) {
            model.cancel();
        }
    }
}

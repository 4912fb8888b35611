/*
 * Sends an idiom-answer request through its own HttpRequester and forwards the outcome to an
 * AddGoldDoubleCallback. The message is dropped on success and the serverError flag on failure.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerIdiomAnswerBean;

public class IdiomAnswerCallbackAdapter implements HttpRequester.RequestCallback<AnswerIdiomAnswerBean> {

    private AddGoldDoubleCallback<AnswerIdiomAnswerBean> listener;

    private HttpRequester idiomRequest;


    public IdiomAnswerCallbackAdapter(AddGoldDoubleCallback<AnswerIdiomAnswerBean> listener) {
        this.idiomRequest = new HttpRequester();
        this.listener = listener;
    }

    @Override
    public void onSuccess(AnswerIdiomAnswerBean bean, int code, String msg) {

        if (listener != null) {
            listener.onSuccess(bean, code);
        }
    }

    @Override
    public void onError(boolean serverError, int code, String error) {

        if (listener != null) {
            listener.onError(error, code);
        }
    }

    /**
     * Passes itself as the request callback, so the result returns through onSuccess or onError
     * above; a null listener discards it.
     */
    public void requestIdiom(String magzie, String reward, String key) {

        if (idiomRequest != null) {
            idiomRequest.request(magzie, reward, key, this);
        }
    }
}

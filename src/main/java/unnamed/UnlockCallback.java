package unnamed;

/**
 * Forwards errors and failures to listener, logging both under "UnLockModel". A null listener only
 * logs.
 */
public class UnlockCallback implements HttpRequester.RequestCallback {

    //定义请求client
    private HttpRequester client;
    private AddGoldDoubleCallback listener;

    public UnlockCallback(AddGoldDoubleCallback listener) {
        this.client = new HttpRequester();
        this.listener = listener;
    }

    @Override
    public void onError(boolean serverError, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorMsg, errorCode);
        }
        Logger2.log("UnLockModel", "serverError = " + serverError + " errCode = " + errorCode + " errMsg = " + errorMsg);


    }

    @Override
    public void onSuccess(Object obj, int statusCode, String msg) {
        Logger2.log("UnLockModel", "status = " + statusCode + " msg = " + msg);

        // The HTTP status code is passed as the second argument of onSuccess.
        if (listener != null) {
            listener.onSuccess(obj, statusCode);
        }

    }

    /**
     * Sends the SMS code to the phone, with this object as the callback.
     */
    public void send(String token, String phone) {

        if (this.client != null) {
            this.client.sendSmsCode(token, phone, this);
        }

    }
}

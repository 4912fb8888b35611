/*
 * Receives HttpRequester responses and routes them by requestType: types 113 and 114 go to the
 * AddGoldDoubleCallback listener, and any other type goes to the RewardPresenterView fallback.
 * Each instance owns its own HttpRequester, which is created in the constructor and used by both
 * request and cancel.
 */
package unnamed;

public class RequestCallback implements HttpRequester.RequestCallback<Object> {
    private HttpRequester requestClient;
    private RewardPresenterView fallbackListener;
    private AddGoldDoubleCallback listener;
    private int requestType;

    public RequestCallback(RewardPresenterView fallbackListener) {
        this.fallbackListener = fallbackListener;
        requestClient = new HttpRequester();
    }

    @Override
    public void onFailure(Object obj, int statusCode, String msg) {
        if (requestType != 113 && requestType != 114) {
            // A null result is dropped instead of being passed to the fallback.
            if(obj !=null && fallbackListener !=null){
                fallbackListener.handleResult(obj);
            }
        } else {
            if (listener != null) {
                listener.onResult(obj, requestType);
            }
        }
    }

    @Override
    public void onError(boolean serverError, int errorCode, String errorMsg) {
        if (requestType == 113 || requestType == 114) {
            if (listener != null) {
                listener.onError(errorMsg,errorCode);
            }
        } else{
            if(fallbackListener !=null){
                // Only the error text reaches the fallback, always with the flag 1; errorCode is
                // not passed on.
                fallbackListener.showMessage(errorMsg,1);
            }
        }
    }

    public void request(String baseUrl) {
        // Setting type 111 before the send means responses to this request take the fallback
        // branches in onFailure and onError.
        requestType = 111;
        if (requestClient != null) {
            requestClient.send(baseUrl, this);
        }
    }

    public void cancel() {
        if(requestClient!=null){
            requestClient.cancel();
        }
    }
}

/*
 * Starts one of three HTTP requests through an HttpRequester and sends the reply to whichever
 * receiver it was built with. Each start method records a request kind in a shared field and then
 * passes this object to the requester as the callback. onSuccess and onError read that field to
 * report which request finished. A WithdrawPresenter takes every reply and ends handling there.
 * Otherwise a ScopeSink gets only enum and annotation results, and nextListener, when non-null,
 * gets every reply.
 */
package unnamed;

public class ParsedValueListener implements HttpRequester.RequestCallback<Object> {

    private WithdrawPresenter callback;

    private HttpRequester requester;

    /**
     * These request-kind codes are handed to receivers along with each reply.
     */
    private final static int VALUEOF_COMMON = 211;
    private final static int VALUEOF_TYPE = 212;
    private final static int VALUEOF_EXARB = 213;

    /**
     * Holds the kind of the latest start call, and a reply is labelled with whatever kind is
     * current when it arrives.
     */
    private int kind;   // 记录当前请求类型

    private AddGoldDoubleCallback nextListener;
    private ScopeSink sink;

    /**
     * The kind is set before sending, so it is already in place even if the reply comes back
     * during the call.
     */
    public void startQualified( String url, String requestData, String result ) {
        kind = VALUEOF_COMMON;
        if ( requester != null ) {
            requester.requestQualified( url, requestData, result, this );
        }
    }

    public void startAnnotation( String url, String requestData, String codeMessage ) {
        kind = VALUEOF_EXARB;
        if ( requester != null ) {
            requester.requestAnnotation( url, requestData, codeMessage, this );
        }
    }

    public void startEnum( String url, String requestData ) {
        kind = VALUEOF_TYPE;
        if ( requester != null ) {
            requester.requestEnum( url, requestData, this );
        }
    }

    /**
     * Each constructor sets one receiver and leaves the other null, and that choice decides which
     * branch the reply handlers take.
     */
    public ParsedValueListener( WithdrawPresenter presenter ) {
        this.callback = presenter;
        this.requester = new HttpRequester();
    }

    public ParsedValueListener( ScopeSink scopeListener ) {
        this.sink = scopeListener;
        this.requester = new HttpRequester();
    }

    @Override
    public void onSuccess( Object o, int code, String message ) {
        if ( callback != null ) {
            callback.onSecurityPassed( o, kind );
            return;
        }
        if ( sink != null ) {
            // A reply of the common kind (211) calls no ScopeSink method.
            if ( kind == VALUEOF_TYPE ) {
                sink.onEnumSuccess();
            } else if ( kind == VALUEOF_EXARB ) {
                sink.onAnnotationSuccess();
            }
        }

        if ( nextListener != null ) {
            nextListener.onRequestSuccess( o, kind );
        }
    }

    @Override
    public void onError( boolean serverError, int code, String errMsg ) {
        if ( callback != null ) {
            callback.showDialog( errMsg, code );
            return;
        }
        if ( sink != null ) {
            if ( kind == VALUEOF_TYPE ) {
                sink.onEnumFailure( errMsg );
            } else if ( kind == VALUEOF_EXARB ) {
                sink.onAnnotationFailure( errMsg );
            }
        }
        if ( nextListener != null ) {
            nextListener.onRequestFailure( errMsg, kind );
        }
    }

}

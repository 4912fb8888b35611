/*
 * Cache policy that serves a cached entry when one exists and otherwise falls back to the network.
 * Every outcome is relayed to a ProgressCallback through post. requestCache must run first,
 * because it stores the callback that onSuccess and onError later use.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class CacheCallbackRunner<T> extends CacheCallbackBase<T> {

    public CacheCallbackRunner(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void requestCache(final CacheEntity<T> entity, final ProgressCallback<T> callback) {
        this.callback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                try {
                    // If reading the cache fails, an error is reported and the method stops
                    // without calling onFinish or touching the network.
                    readCacheData();
                } catch (Throwable e) {
                    Response<T> error = Response.error(false, call, null, e);
                    callback.onError(error);
                    return;
                }

                // A present entry ends the request as a cache hit. Only a missing entry calls
                // requestNetwork, whose results come back through onSuccess or onError below.
                if (entity != null) {
                    Response<T> success = Response.success(true, entity.getData(), call, null);
                    callback.onCacheSuccess(success);
                    callback.onFinish();
                } else {
                    requestNetwork();
                }
            }
        });
    }

    @Override
    public void onSuccess(final Response<T> response) {
        post(new Runnable() {
            @Override
            public void run() {
                // Network results are delivered first and then finished, so onFinish follows the
                // result callback.
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(final Response<T> response) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}

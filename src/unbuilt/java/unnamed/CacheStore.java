/*
 * Contract for a type-T cache entry: store it with a progress callback, read it back, and receive
 * a response's success or error.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;

public interface CacheStore<T> {
    void putCache(CacheEntity<T> cacheEntity, ProgressCallback<T> callback);

    CacheEntity<T> getCache();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}

package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * OkGo request lifecycle callbacks, adding cache hits and upload and download progress to
 * parsing.
 */
public interface ProgressCallback<T> extends ResponseParser<T> {

    void onStart(Request<T, ? extends Request> request);

    void onFinish();

    void onCacheSuccess(Response<T> cacheSuccess);

    void onError(Response<T> error);

    void onSuccess(Response<T> success);

    void onDownloadProgress(Progress progress);

    void onUploadProgress(Progress progress);

}

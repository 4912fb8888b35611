/*
 * Adapter for ProgressCallback with empty lifecycle and progress hooks; only success does
 * something, showing the response message as a toast. It is abstract, so subclasses supply the
 * rest of the interface and override only the hooks they need.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class SimpleCallback<T> implements ProgressCallback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {

    }

    @Override
    public void onSuccess(Response<T> response) {
        // Shows the response's message text, not its body, so subclasses that need the data must
        // override this.
        ToastUtil.showToast(response.message());
    }

    @Override
    public void onCacheSuccess(Response<T> response) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDownloadProgress(Progress progress) {

    }

    @Override
    public void onUploadProgress(Progress progress) {

    }
}

package unnamed

import com.quateto.mvvm.model.RequestFailModel

/**
 * A server callback made of two lambdas: the parsed data (null when the reply had none), or the
 * failure.
 */
class RequestCallbacks<T>(
    private val onOk: (T?) -> Unit,
    private val onFail: (RequestFailModel) -> Unit
) : HttpRequester.RequestCallback<T> {
    override fun onSuccess(data: T?, code: Int, msg: String?) = onOk(data)

    override fun onError(serverError: Boolean, code: Int, msg: String?) =
        onFail(RequestFailModel(serverError, code, msg ?: ""))
}

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.TargetWithdrawResultBean
import kotlinx.coroutines.isActive

/**
 * Server calls made for a view model: the signed-in user's token is added, and a reply that comes
 * after the view model is cleared (its screen gone) is dropped.
 */
class HttpRequesterProvider private constructor(private val owner: ViewModel) {

    fun requestTargetWithdrawResult(callback: HttpRequester.RequestCallback<TargetWithdrawResultBean>) {
        HttpRequester().requestTargetWithdrawResult(UserInfoManager.getInstance().accessToken, whileActive(callback))
    }

    private fun <T> whileActive(callback: HttpRequester.RequestCallback<T>) = object : HttpRequester.RequestCallback<T> {
        override fun onSuccess(data: T?, code: Int, msg: String?) {
            if (owner.viewModelScope.isActive) callback.onSuccess(data, code, msg)
        }

        override fun onError(serverError: Boolean, code: Int, msg: String?) {
            if (owner.viewModelScope.isActive) callback.onError(serverError, code, msg)
        }
    }

    companion object {
        @JvmStatic
        fun of(owner: ViewModel) = HttpRequesterProvider(owner)
    }
}

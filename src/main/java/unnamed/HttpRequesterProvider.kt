/*
 * Makes the withdraw and captcha server calls for a ViewModel and hands back the reply only while
 * that ViewModel is alive. Each call makes a new HttpRequester and wraps the caller's callback in
 * whileActive. The two target cash-outs take the token from UserInfoManager; the other four take
 * it from the caller. Nothing cancels the calls here: the request still goes to the server, and
 * only the callback is skipped.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.CaptchaReportBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.WithdrawResult
import kotlinx.coroutines.isActive

/**
 * Server calls made for a view model: the signed-in user's token is added, and a reply that comes
 * after the view model is cleared (its screen gone) is dropped.
 */
class HttpRequesterProvider private constructor(private val owner: ViewModel) {

    fun requestTargetWithdrawResult(callback: HttpRequester.RequestCallback<TargetWithdrawResultBean>) {
        // A fresh requester per call means its cancel() is never reached; whileActive is the only
        // guard on the reply.
        HttpRequester().requestTargetWithdrawResult(UserInfoManager.getInstance().accessToken, whileActive(callback))
    }

    fun requestRtaTargetWithdrawResult(callback: HttpRequester.RequestCallback<TargetWithdrawResultBean>) {
        HttpRequester().requestRtaTargetWithdrawResult(UserInfoManager.getInstance().accessToken, whileActive(callback))
    }

    fun requestWithdraw(token: String?, money: String, withdrawId: String, type: String, source: String, txType: String,
                        callback: HttpRequester.RequestCallback<WithdrawResult>) {
        HttpRequester().requestWithdraw(token, money, withdrawId, type, source, txType, whileActive(callback))
    }

    fun requestReportError(token: String?, callback: HttpRequester.RequestCallback<CaptchaReportBean>) {
        HttpRequester().requestReportError(token, whileActive(callback))
    }

    fun requestYiDunVerify(token: String?, validate: String, captchaId: String, callback: HttpRequester.RequestCallback<YiDunVerifyBean>) {
        HttpRequester().requestYiDunVerify(token, validate, captchaId, whileActive(callback))
    }

    fun requestPhoneAuth(token: String?, phone: String?, code: String?, callback: HttpRequester.RequestCallback<Any>) {
        HttpRequester().requestPhoneAuth(token, phone, code, whileActive(callback))
    }

    /**
     * The check runs when the reply arrives, not when the request is sent. A view model cleared
     * mid-request sees neither onSuccess nor onError.
     */
    private fun <T> whileActive(callback: HttpRequester.RequestCallback<T>) = object : HttpRequester.RequestCallback<T> {
        override fun onSuccess(data: T?, code: Int, msg: String?) {
            // viewModelScope is cancelled when the ViewModel is cleared, so isActive turns false
            // from then on.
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

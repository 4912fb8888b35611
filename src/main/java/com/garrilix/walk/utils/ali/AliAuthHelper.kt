/*
 * Runs an Alipay authorization for a caller-supplied auth string and reports the outcome through
 * one of two callbacks. Bad input ends at failBack at once. Otherwise a GlobalScope coroutine
 * shows the progress indicator on the main thread and makes the blocking AuthTask.authV2 call off
 * it. It then hides the indicator and parses the raw result on the main thread.
 */
package com.garrilix.walk.utils.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.App
import com.garrilix.common.event.AuthEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.UserChecker

object AliAuthHelper {

    /**
     * 支付宝授权登录
     */
    fun authV2(
        activity: Activity,
        authInfo: String?,
        successBack: (authEvent: AuthEvent) -> Unit,
        failBack: () -> Unit
    ) {
        // Both guard failures call failBack synchronously on the caller's thread, before any
        // progress indicator is shown.
        if (!UserChecker.isAllowed(activity)) {
            failBack()
            return
        }
        if (authInfo.isNullOrEmpty()) {
            failBack()
            return
        }
        // GlobalScope binds this work to no lifecycle, so a callback may still run after the
        // activity has finished.
        GlobalScope.launch {
            withContext(Dispatchers.Main) { App.progress.show(true) }
            val authTask = AuthTask(activity)
            val result = authTask.authV2(authInfo, true)
            withContext(Dispatchers.Main) {
                App.progress.show(false)
                val authResult = AuthResult(result, true)
                val resultStatus = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (resultStatus == "9000" && authResult.resultCode == "200") {
                    val authEvent = AuthEvent().apply {
                        userId = authResult.user_id
                        alipayOpenId = authResult.alipayOpenId
                        authCode = authResult.authCode
                    }
                    successBack(authEvent)
                    Log.d("payV2", "authInfo = $authResult")
                } else {
                    // 其他状态值则为授权失败
                    failBack()
                    Log.d("payV2", "authInfo = ${authResult.resultStatus}")
                }
            }
        }
    }
}

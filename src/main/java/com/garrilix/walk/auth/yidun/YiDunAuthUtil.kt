/*
 * Drives one-tap phone verification through a lazily created singleton. initQuickLogin initializes
 * QuickLogin with the business id, installs the dialog from AuthUiConfigFactory and starts an
 * asynchronous number prefetch. startLogin then runs onePass only if that prefetch reported
 * success. The caller learns outcomes through the one mutable callback: token and access code on
 * success, and two empty strings on a failure, a missing prefetch or a tap of the custom link. Set
 * callback and call initQuickLogin before startLogin.
 */
package com.garrilix.walk.auth.yidun

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.garrilix.common.AppConstants
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import unnamed.Logger2

/**
 * 一键登录（易盾）.`Yi Dun Auth Util`
 **/
class YiDunAuthUtil private constructor() {

    private var quickLogin: QuickLogin? = null
    /**
     * Only the prefetch success path sets it and nothing resets it, so a later failed prefetch
     * leaves it true.
     */
    private var prefetchSuccess = false //预取号成功
    private val tag = javaClass.simpleName

    /**
     * Defaults to a no-op; an empty pair means no usable credentials.
     */
    var callback: (String, String) -> Unit = { _, _ -> }

    companion object {

        private var instance: YiDunAuthUtil? = null

        /**
         * The lock covers the null check in createInstance, which always leaves instance set, so
         * the !! does not throw.
         */
        @Synchronized
        fun getInstance(): YiDunAuthUtil {
            return createInstance()!!
        }

        private fun createInstance(): YiDunAuthUtil? {
            if (instance == null) {
                instance = YiDunAuthUtil()
            }
            return instance
        }
    }

    /**
     * 一键登录（手机号验证）.`Init Quick Login`
     *
     * @param activity [Activity]
     **/
    fun initQuickLogin(activity: Activity) {
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, AppConstants.YI_DUN_BUSINESS_ID)

        //（可选）设置授权页样式
        quickLogin?.setUnifyUiConfig(
            AuthUiConfigFactory.createConfig(activity) { _, _ ->
                quickLogin?.quitActivity()
                // The custom link closes the page and reports the same empty pair as a failure.
                callback("", "")
            }
        )

        //预取号
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                Logger2.debug(tag, "预取号成功")
                Log.d("一键登录预取号成功", "$YDToken  $mobileNumber")
                prefetchSuccess = true
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                Logger2.debug(tag, "预取号失败")
                Log.d("一键登录预取号失败", "$YDToken  $msg")
            }
        })
    }

    /**
     * 开始登录.`Start Login`
     **/
    fun startLogin() {
        // A prefetch still in flight counts as not successful, so calling too early takes the else
        // branch.
        if (prefetchSuccess) {
            quickLogin?.onePass(object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    Logger2.debug(tag, "onGetTokenSuccess YDToken==$YDToken")
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", YDToken)

                    //token和accessCode均不为空时回调给调用方
                    if (!TextUtils.isEmpty(YDToken) && !TextUtils.isEmpty(accessCode)) {
                        callback(YDToken, accessCode)
                    } else {
                        callback("", "")
                    }
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    Logger2.debug(tag, "onGetTokenError YDToken==$YDToken,msg==$msg")
                    Log.d("一键登录失败", "$YDToken  $msg")
                    quickLogin?.quitActivity()
                    callback("", "")
                }

                // Cancel neither closes the page nor calls callback, so the caller hears nothing.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }
            })
        } else {
            // Without initQuickLogin, quickLogin is null, so this call is skipped and only the
            // empty pair is reported.
            quickLogin?.quitActivity()
            callback("", "")
        }
    }
}

/*
 * Takes a DailyGold through the checks its flags ask for before the withdrawal request is sent:
 * Alipay binding, a NetEase Yidun captcha, and phone verification. dispatchGold stores the gold
 * and picks the first unmet check. Each success path clears its flag and calls dispatchGold again
 * until withdraw runs. Results reach the UI only through the callback lambda, with the codes
 * listed on it. The activity is held weakly, and server calls go through HttpRequesterProvider
 * with separate success and failure lambdas.
 */
package com.garrilix.walk.auth

import android.app.Activity
import android.text.TextUtils
import com.garrilix.common.app.App
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.walk.auth.yidun.YiDunAuthUtil
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AliAuthPresenter
import unnamed.Analytics
import unnamed.HttpRequesterProvider
import unnamed.Logger2
import unnamed.RequestCallbacks
import unnamed.ToastUtil2
import unnamed.UserInfoManager
import unnamed.AliAuthView

class TxSignInHelper : BaseViewModel, AliAuthView {

    /**
     * 回调码：0 取消或失败，1 提现结果，2 需要手机验证，3 手机认证失败，4 需要绑定支付宝
     */
    var callback : (Int, Any?) -> Unit = { _, _ -> }

    private val tag = "TxSignInHelper"

    /**
     * Only the delegation target of the public constructor, so callers must always supply an
     * activity.
     */
    private constructor()

    /**
     * Gold being processed; the captcha, Alipay and phone success paths read it to resume the
     * flow.
     */
    private var dailyGold: SignInDataHomeBean.DailyGold? = null

    private var activityRef: WeakReference<Activity>? = null

    private var alipayAuth: AliAuthPresenter? = null

    /**
     * Created on the first captcha start and reused on later ones.
     */
    private var captchaListener: CaptchaListener? = null


    /**
     * The activity is held weakly. If it is already gone, quick login is not initialised and
     * alipayAuth stays null.
     */
    constructor(activity: Activity) : this() {
        activityRef = WeakReference(activity)
        activityRef?.get()?.let {
            YiDunAuthUtil.getInstance().initQuickLogin(it)
            alipayAuth = AliAuthPresenter(it, this)
        }
    }

    /**
     * The arguments are ignored; only code 3 is sent.
     */
    private fun reportFailure(phone: String, code: String) {
        callback?.invoke(3, null)
    }

    private fun startCaptchaVerify() {
        App.instance.isVerifying = true
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    // Only a user close ends the flow with code 0; success is handled in
                    // onValidate, so its close only logs.
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            Logger2.debug(tag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback?.invoke(0, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger2.debug(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        Captcha.CloseType.TIP_CLOSE -> Logger2.debug(tag, "YiDunVerify onClose loading关闭")
                        else -> {
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger2.debug(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    Logger2.debug(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger2.debug(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty token goes to the server for a second check; an empty one is
                    // reported as an error, whose reply may end the flow.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger2.debug(tag, "YiDunVerify 验证成功 ")
                        verifyCaptcha(validate, dailyGold?.captcha_id ?: "")
                    } else {
                        Logger2.debug(tag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    }
                }
            }
        }

        // Without a captcha_id no captcha is shown and no callback fires.
        if (!TextUtils.isEmpty(dailyGold?.captcha_id)) {
            val captchaId = dailyGold?.captcha_id ?: ""
            //是否是主动弹窗式
            val isModeCaptcha =
                (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == dailyGold?.verify_mode)
            Logger2.debug(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val builder = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
                    else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                )
                .listener(captchaListener)
                .timeout(10000)
                .debug(App.instance.isDebug())
            val configuration = builder.build(activityRef?.get())
            // The outcome arrives later through captchaListener.
            Captcha.getInstance().init(configuration).validate()
        }
    }

    private fun startPhoneAuth(phone: String, code: String) {
        verifyPhoneAuth(phone, code)
    }

    /**
     * On success the reply takes the gold's txType (1 if the gold is null) and is sent as code 1;
     * on failure only a toast is shown and no callback fires. Via dispatchGold, txType is already
     * 2.
     */
    fun withdraw(gold: SignInDataHomeBean.DailyGold?) {
        HttpRequesterProvider.of(this).requestWithdraw(
            UserInfoManager.getInstance().accessToken,
            gold?.money.toString(),
            gold?.withdraw_id.toString(),
            gold?.type ?: "",
            "2",
            gold?.txType.toString(),
            RequestCallbacks({
                it?.setTxType(gold?.txType ?: 1)
                callback?.invoke(1, it)
            }, {
                ToastUtil2.postFormattedShort(it.errMsg)
            })
        )
    }

    /**
     * Code 0 is sent and the captcha is torn down only when isCaptchaVerifyOut is true; any
     * captchaVerifyOutText is shown either way.
     */
    fun reportYiDunVerifyError() {
        HttpRequesterProvider.of(this).requestReportError(
            UserInfoManager.getInstance().accessToken,
            RequestCallbacks({
                it?.let {
                    if (it.isCaptchaVerifyOut) {
                        callback?.invoke(0, null)
                        // Any exception from destroy is printed and ignored; code 0 has already
                        // been sent.
                        try {
                            Captcha.getInstance().destroy()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val message = it.captchaVerifyOutText;
                    if (!message.isNullOrEmpty()) {
                        ToastUtil2.showFormattedLong(message.toString())
                    }
                }
            }, {
                ToastUtil2.postFormattedShort(it.errMsg)
            }))
    }

    fun verifyCaptcha(validate: String, captchaId: String) {
        HttpRequesterProvider.of(this).requestYiDunVerify(
            UserInfoManager.getInstance().accessToken,
            validate,
            captchaId,
            RequestCallbacks({
                // A null reply, a false isResult or a request failure all end in a toast and code
                // 0.
                if (it != null && it.isResult) {
                    // With no stored gold, success does nothing and no callback fires.
                    if (dailyGold != null) {
                        dailyGold?.set_verify_captcha(false)
                        dispatchGold(dailyGold)
                    }
                } else {
                    ToastUtil2.showFormattedLong("验证失败，请重新验证!")
                    callback?.invoke(0, null)
                }
            }, {
                ToastUtil2.showFormattedLong("验证失败，请重新验证!")
                callback?.invoke(0, null)
            }))
    }

    fun verifyPhone() {
        // Set before startLogin so the login result reaches this helper; both values must be
        // non-empty, otherwise code 3 is sent.
        YiDunAuthUtil.getInstance().callback = { ydToken, accessCode ->
            if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                // ydToken and accessCode become the phone and code arguments of the phone-auth
                // request.
                startPhoneAuth(ydToken, accessCode)
            } else {
                reportFailure("", "")
            }
        }
        YiDunAuthUtil.getInstance().startLogin()
    }

    fun startAlipayAuth() {
        App.instance.isVerifying = true
        // Results return through onAuthSuccess or showError; if the activity was gone at
        // construction, alipayAuth is null and nothing happens.
        alipayAuth?.requestAuth()
    }

    override fun onAuthSuccess() {
        if (dailyGold != null) {
            Analytics.getInstance().track(App.instance, "signpopup-alipay-success")
            // Marking the gold bound lets the next dispatch skip code 4.
            dailyGold?.bind_zfb = true
            dispatchGold(dailyGold)
        }
    }

    override fun showError(message: String?) {
        ToastUtil2.postFormattedShort("绑定失败，请稍后再试！")
        // Every Alipay error ends the flow with code 0.
        callback?.invoke(0, null)
    }

    /**
     * Example: bind_zfb true, is_verify_captcha false, is_verify_phone true gives code 2; once
     * onPhoneVerified clears the phone flag, the next call reaches withdraw.
     */
    fun dispatchGold(gold: SignInDataHomeBean.DailyGold?) {
        // A null gold is ignored and no callback fires.
        if (gold == null) return

        // Every dispatch sets txType to 2, whatever it held before.
        gold.setTxType(2)

        // Stored so the asynchronous success paths resume with the same object.
        this.dailyGold = gold

        if (!gold.bind_zfb) {
            callback?.invoke(4, gold)
        } else if (gold.is_verify_captcha == true) {
            startCaptchaVerify()
        } else if (gold.is_verify_phone == true) {
            callback?.invoke(2, null)
        } else {
            withdraw(gold)
        }
    }

    fun onPhoneVerified() {
        // Does nothing until a gold has been dispatched.
        if (dailyGold != null) {
            dailyGold?.set_verify_phone(false)
            dispatchGold(dailyGold)
        }
    }


    fun verifyPhoneAuth(phone: String?, code: String?) {
        HttpRequesterProvider.of(this).requestPhoneAuth(
            UserInfoManager.getInstance().accessToken,
            phone,
            code,
            RequestCallbacks({
                onPhoneVerified()
            }, {
                ToastUtil2.postFormattedShort("验证失败，请重新验证!")
                callback?.invoke(0, null)
            }))
    }
}

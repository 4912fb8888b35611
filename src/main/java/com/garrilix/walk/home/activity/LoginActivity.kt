/*
 * Login screen that offers Alipay login, WeChat login and a skip button. Every path ends in
 * navigateToHome, which opens MainActivity with no transition and finishes this page. Login
 * results arrive through presenter callbacks, and the Alipay withdrawal result arrives through the
 * view model. Because these can arrive while the page is paused, each one sets a pending flag and
 * navigates at once only when isActivityResumed is true; otherwise onResume consumes the flag.
 * EventBus is registered from initView to onDestroy so the WeChat auth-code event can reach the
 * WeChat presenter.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.AnimationUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.app.App
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.EventKeys
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.garrilix.ydyb.activity.MainActivity

import me.hgj.jetpackmvvm.ext.view.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AliAuthPresenter
import unnamed.AliAuthView
import unnamed.Analytics
import unnamed.AppConfigLoader
import unnamed.DisplayUtils
import unnamed.KeyValueStore
import unnamed.StatusBarUtils
import unnamed.ToastUtil2
import unnamed.WechatListener
import unnamed.WechatPresenter
import unnamed.click

@Route(path = "/b_walk_feed/LoginActivity")
class LoginActivity: BaseDbActivity<LoginViewModel, ActivityLoginBinding>(),
    WechatListener,
    AliAuthView {

    /**
     * Both presenters are created in initView and stay null before it; the callbacks and click
     * handlers check for that.
     */
    private var wechatPresenter: WechatPresenter?= null
    private var alipayPresenter: AliAuthPresenter?= null

    override fun layoutId(): Int = R.layout.activity_login

    // 登录成功后待跳转首页的标记
    private var pendingNavigateToHome = false
    // 提现结果返回后待跳转首页的标记
    private var pendingNavigateAfterWithdraw = false
    // 标记 Activity 是否处于可交互状态（onResume ~ onPause 之间为 true）
    private var isActivityResumed = false

    override fun createObserver() {
        // Fires for a null result too: no toast or tracking happens, but navigation still
        // proceeds.
        mViewModel.withdrawResult.observe(this) {
            if (isDestroyed) return@observe
            if (it != null) {
                Analytics.getInstance().track(App.instance, "loginpage-withdraw-success")
                AppConfigLoader.appConfig.setRta_is_tx(true)
                ToastUtil2.showShort("支付宝成功打款${it.money ?: "0.00"}元")
            }
            // The flag is set first so that, if the page is paused, onResume performs the
            // navigation later.
            pendingNavigateAfterWithdraw = true
            if (isActivityResumed) {
                navigateToHome()
                pendingNavigateAfterWithdraw = false
            }
        }
    }

    /**
     * Finishing removes the login page, so going back from MainActivity does not return here.
     */
    private fun navigateToHome() {
        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags start cleared each time the views are initialized.
        pendingNavigateAfterWithdraw = false
        pendingNavigateToHome = false
        // The check prevents registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        initStatusBar()
        initClickEvents()
        showBalance()
        wechatPresenter = WechatPresenter(this,this)
        alipayPresenter = AliAuthPresenter(this,this)
    }

    private fun initClickEvents() {
        //支付宝登录
        mDatabind.dctvAlipayLogin.click {
            // Clears any stale flag before a new auth attempt, so only this attempt's result can
            // trigger navigation.
            pendingNavigateToHome = false
            App.instance.setLoginFlag(true)
            Analytics.getInstance().track(App.instance, "loginpage-alipay-click")
            alipayPresenter?.requestAuth()
        }
        //微信登录
        mDatabind.sclWechatLogin.click {
            pendingNavigateToHome = false
            App.instance.setLoginFlag(true)
            Analytics.getInstance().track(App.instance, "loginpage-wechat-click")
            wechatPresenter?.login(EventKeys.WECHAT_LOGIN)
        }

        mDatabind.tvBtnJump.click {
            Analytics.getInstance().track(App.instance, "loginpage-skip-click")
            navigateToHome()
        }
    }

    private fun showBalance() {
        // A null config or text gives "0.00", and the exact string "0" is also shown as "0.00".
        val newMoneyText = AppConfigLoader.appConfig?.userData?.new_money_text ?: "0.00"
        val shownMoneyText = if(!TextUtils.equals(newMoneyText,"0"))newMoneyText else "0.00"
        val span = SpannableString(shownMoneyText + "元")
        val length = span.length
        // Enlarges only the trailing 元 to 20dp. For example, "1.5元" has length 4, so the span
        // covers index 3 to 4.
        span.setSpan(AbsoluteSizeSpan(20, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDatabind.tvMoney.text = span
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_login_badge)
        mDatabind.ivBadge.animation = anim
    }

    /**
     * 绑定微信回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        // Each guard drops the event silently. A code is bound only if the page is alive, the
        // presenter exists, and the event carries a non-empty code that started from this page's
        // WeChat login.
        if (isDestroyed) return
        if (wechatPresenter == null){
            return
        }
        event ?: return
        if (TextUtils.isEmpty(event.code)) {
            return
        }
        if (!TextUtils.equals(event.position, EventKeys.WECHAT_LOGIN)) {
            //不是从登录页发起的
            return
        }
        wechatPresenter?.bindCode(event.code)
    }

    private fun initStatusBar(){
        StatusBarUtils.applyTopInset(mDatabind.flStatusBar, DisplayUtils.statusBarHeight(this))
    }

    override fun onAuthSuccess() {
        if (isDestroyed) return
        //进入登录流程后，隐藏支付宝授权标签
        AppConfigLoader.appConfig.setIs_show_zfb_sign_in(false)
        ToastUtil2.showShort("支付宝登录成功")

        //判断是否触发支付宝自助登录成功提现
        if (AppConfigLoader.appConfig.isIs_rta_target
            && !AppConfigLoader.appConfig.isRta_is_tx
            && AppConfigLoader.appConfig.isZfb_rta_switch) {
            //触发支付宝登录成功之后调用提现
            pendingNavigateAfterWithdraw = false
            mViewModel.requestTargetWithdrawResult()
        }else {
            pendingNavigateToHome = true
            if (isActivityResumed) {
                navigateToHome()
                pendingNavigateToHome = false
            }
        }

        Analytics.getInstance().track(App.instance, "loginpage-alipay-success")
    }
    override fun showError(errorMsg: String?) {
        if (isDestroyed) return
        // A failure cancels any pending navigation and resets the app's login flag.
        pendingNavigateToHome = false
        App.instance.setLoginFlag(false)
        ToastUtil2.showShort("支付宝登录失败")
    }

    /**
     * 微信登录的回调
     */
    override fun onWechatBean(wechatBean: WechatBean?) {
        if (isDestroyed) return
        ToastUtil2.showShort("微信登录成功")
        Analytics.getInstance().track(App.instance, "loginpage-wechat-success")
        // WeChat success has no withdrawal step, so it goes straight to the deferred-navigation
        // pattern.
        pendingNavigateToHome = true
        if (isActivityResumed) {
            navigateToHome()
            pendingNavigateToHome = false
        }
    }

    override fun onWechatMessage(errorMsg: String?) {
        if (isDestroyed) return
        pendingNavigateToHome = false
        App.instance.setLoginFlag(false)
        ToastUtil2.showShort("微信登录失败")
    }

    override fun onDestroy() {
        // The login flag is reset before unregistering, so it does not stay true after the page is
        // gone.
        App.instance.setLoginFlag(false)
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // onPause already clears the flag; onStop clears it as well.
        isActivityResumed = false
    }

    override fun onPause() {
        super.onPause()
        isActivityResumed = false
    }

    override fun onResume() {
        super.onResume()
        isActivityResumed = true

        // At most one navigation happens per resume, and login success is checked before the
        // withdrawal result.
        if (pendingNavigateToHome) {
            pendingNavigateToHome = false
            navigateToHome()
        } else if (pendingNavigateAfterWithdraw) {
            pendingNavigateAfterWithdraw = false
            navigateToHome()
        }

        // Set on every resume, together with the login flag and the page-show event.
        KeyValueStore.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        App.instance.setLoginFlag(true)
        Analytics.getInstance().track(App.instance, "loginpage-show")

        //如果微信登录按钮仍然是隐藏状态，那么延迟一会之后显示
        if (mDatabind.gpWechatLogin.visibility == View.GONE) {
            mDatabind.root.postDelayed({
                mDatabind.gpWechatLogin.visible()
            },3000)
        }
    }

}

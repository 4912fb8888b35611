/*
 * Builds the dialog-style authorization page handed to QuickLogin. The screen size in dp is scaled
 * to a dialog 80% as wide and 60% as tall, and the height below the 48 dp title bar is cut into
 * ten equal parts. The masked number, slogan, login button and a custom link are stacked at
 * multiples of that part. Two TextViews are made here and attached as custom views, and only the
 * second gets the caller's listener, so only its taps reach the caller.
 */
package com.garrilix.walk.auth.yidun

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

/**
 * Holds no state: every call creates new views bound to the given context, so a config is built
 * per call.
 */
object AuthUiConfigFactory {

    /**
     * 配置.`Config`
     *
     * @param context [Context]
     * @param listener [LoginUiHelper.CustomViewListener]
     * @return [UnifyUiConfig]
     **/
    fun createConfig(
        context: Context,
        listener: LoginUiHelper.CustomViewListener,
    ): UnifyUiConfig {

        // Both sizes come back in dp (pixels divided by density, rounded), e.g. 1080 x 2340 px at
        // density 3.0 gives 360 x 780 dp.
        val screenWdp = getScreenWidth(context)
        val screenHdp = getScreenHeight(context)

        // toInt truncates: with 360 x 780 dp the dialog is 288 x 468.
        val dialogWdp = (screenWdp * 0.8).toInt() // 弹框宽度
        val dialogHdp = (screenHdp * 0.6).toInt() // 弹框高度
        // The same value is passed to setNavigationHeight, so the ten-part grid starts below the
        // title bar.
        val offSetY = 48 //距离顶部头部的距离（偏移量）
        // Integer division drops the remainder: (468 - 48) / 10 = 42, so up to 9 units at the
        // bottom fall outside the grid.
        val partY = (dialogHdp - offSetY) / 10//以10份来定位垂直方向控件高度，（去掉头部）

        //创建一个文本控件
        val tips = TextView(context)
        tips.text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"

        // The first argument is extra spacing in pixels, hence the dp conversion; the multiplier
        // of 1 keeps the normal line height.
        tips.setLineSpacing(
            dpToPx(3f, context).toFloat(),
            1f
        ) //行与行之间的空隙

        tips.setTextColor(Color.parseColor("#666666"))
        // Given in sp so it follows the user's font-size setting.
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) // 单位sp

        val tipsLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // LayoutParams margins are pixels, so each dp value goes through dpToPx; the 15 dp sides
        // keep the wrapped text off the dialog edges.
        tipsLp.setMargins(
            dpToPx(15f, context),
            dpToPx(5f, context),
            dpToPx(15f, context),
            0
        )
        tipsLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tips.layoutParams = tipsLp


        //自定义按钮
        val otherBtn = TextView(context)
        // A plain TextView acting as a link; its clicks are handled only through the listener
        // passed with it to addCustomView.
        otherBtn.text = "其他手机认证"
        otherBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        otherBtn.setTextColor(Color.parseColor("#3882FF"))

        val layoutParamsOtherBtn = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Unlike the builder offsets below, this top margin is converted to pixels: with partY 42
        // it is 6 * 42 + 25 = 277 dp, about 831 px at density 3, lower than the login button's
        // offset of 4 * 42 + 35 = 203.
        layoutParamsOtherBtn.setMargins(
            0,
            dpToPx((partY * 6 + 25).toFloat(), context),
            0,
            0
        )
        //横向居中
        layoutParamsOtherBtn.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherBtn.layoutParams = layoutParamsOtherBtn

        // Vertical offsets follow the ten-part grid: masked number at 2 parts + 25, slogan at 3
        // parts + 35, login button at 4 parts + 35, so with partY 42 they sit at 109, 161 and 203;
        // the privacy checkbox starts unchecked.
        return UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#ffffff"))
            .setStatusBarDarkColor(true) //状态栏深色字体
            .setNavigationHeight(offSetY) //顶部标题栏高度，单位dp
            //配置标题
            .setNavTitleSize(19)
            .setNavigationTitle("温馨提示")
            //配置返回按钮
            .setNavigationIcon("yidun_dialog_close")
            .setNavigationIconGravity(Gravity.RIGHT)// 返回按钮靠右
            .setNavigationTitleColor(Color.parseColor("#333333"))
            .setNavTitleBold(false)
            .setNavigationIconMargin(dpToPx(16f, context))
            .setHideLogo(true) //隐藏自带logo
            //验证手机号文字
            .setMaskNumberColor(Color.parseColor("#333333"))
            .setMaskNumberSize(26)
            .setMaskNumberTypeface(Typeface.SERIF)
            .setMaskNumberTopYOffset(25 + partY * 2)
            // 运营商提供的品牌slogan
            .setSloganSize(12)
            .setSloganColor(Color.parseColor("#999999"))
            .setSloganTopYOffset(partY * 3 + 35)
            //一键登录按钮 （确认按钮）
            .setLoginBtnText("一键认证")
            .setLoginBtnTextColor(Color.WHITE)
            .setLoginBtnBackgroundRes("yidun_dialog_auth_bt")
            .setLoginBtnWidth(200)
            .setLoginBtnHeight(42)
            .setLoginBtnTextSize(15)
            .setLoginBtnTopYOffset(partY * 4 + 35)
            //隐私协议
            .setPrivacyTextStart("我已阅读并同意")//隐私协议开始部分的文字
            //协议一
            .setProtocolText("《用户协议》")
            .setProtocolLink("https://agreement.example/xieyi/yonghu/index.html?id=45")
            //协议二
            .setProtocol2Text("《隐私政策》")
            .setProtocol2Link("https://agreement.example/xieyi/yinsi/index.html?id=45")
            .setPrivacyTextEnd("")//隐私协议结束部分的文字
            .setPrivacyTextColor(Color.parseColor("#999999"))
            .setPrivacyProtocolColor(Color.parseColor("#3882FF"))
            .setPrivacySize(13) //协议文字大小
            .setPrivacyBottomYOffset(24) //协议文字底部偏移
            .setPrivacyMarginLeft(30)
            .setPrivacyMarginRight(30)
            .setPrivacyTextMarginLeft(3)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            .setPrivacyCheckBoxWidth(20) //协议复选框宽
            .setPrivacyCheckBoxHeight(20)
            .setCheckBoxGravity(Gravity.TOP)
            .setPrivacyState(false) //默认不勾选
            .setHidePrivacySmh(false)
            .setCheckedImageName("yidun_dialog_check_cus")
            .setUnCheckedImageName("yidun_dialog_uncheck_cus")
            .setProtocolPageNavTitle(
                "移动服务及隐私协议",
                "联通服务及隐私协议",
                "电信服务及隐私协议"
            )
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            //弹框模式参数,宽高；偏移量
            .setDialogMode(true, dialogWdp, dialogHdp, 0, 0, false)
            //协议弹框为弹框样式
            .setProtocolDialogMode(true)
            //弹框背景图
            .setBackgroundImage("yidun_dialog_bg")
            .setProtocolBackgroundImage("yidun_dialog_bg") //设置协议弹框背景
            //动画
            .setActivityTranslateAnimation("yd_dialog_fade_in", "yd_dialog_fade_out")
            .addCustomView(tips, "tipsTv", 0, null)
            //添加自定义按钮
            .addCustomView(otherBtn, "other_btn", 0, listener)
            .build(context)
    }
}

/*
 * Shows a centered popup that confirms a withdrawal. show() builds the dialog, attaches it to a
 * popup builder that uses the activity's dark-theme setting, and then displays it. onCreate binds
 * the layout and normalizes a "0" amount. It adds a bottom ad, themes the background, title and
 * icon by channel, and picks the badge image by withdrawType. It then styles the amount text.
 * Clicks go through ClickHandler, which always dismisses first and then reports a boolean to
 * closeListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

import androidx.databinding.DataBindingUtil

import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.RoundBgSpan
import com.lxj.xpopup.core.BasePopupView

import unnamed.DimenUtils
import unnamed.PopupBuilderHelper
import unnamed.ThemeUtils

/**
 * 提现成功弹窗
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessDialog(
    private val mActivity: Activity,
    private var money: String?,
    private val withdrawType: Int,
    private val channel: Int,                      // 1: 微信 else: 支付宝
    private val closeListener: (isTomorrow: Boolean) -> Unit
) : BaseCenterPopup(mActivity) {

    companion object {
        @JvmStatic
        fun show(mActivity: Activity, money: String?, withdrawType: Int, channel: Int, closeListener: (Boolean) -> Unit) {
            val popup = WithdrawSuccessDialog(mActivity, money, withdrawType, channel) { closeListener(it) }
            PopupBuilderHelper.newBuilder(mActivity).apply {
                isDarkTheme(ThemeUtils.isDark(mActivity))
            }.asCustom(popup)
            // show() runs only after asCustom has applied the builder's settings to this popup.
            popup.show()
            onShowDone(popup)
        }

        // 弹窗显示后调用，当前为空实现
        @JvmStatic
        fun onShowDone(popup: BasePopupView) {
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_withdraw_success

    private var binding: DialogWithdrawSuccessBinding? = null

    override fun onCreate() {
        super.onCreate()
        // binding stays nullable, so every later use of it goes through a safe call.
        binding = DataBindingUtil.bind(popupImplView)

        // The normalization happens before both tvDesc and styleMoney read money, so both show the
        // same text; any other value, including null, passes through unchanged.
        if (TextUtils.equals(money,"0")) {
            money = "0.00"
        }

        addBottomAd(binding?.adContainer, BottomADParam(true, "答题首页支付宝提现成功弹窗底部", ""))

        binding?.apply {
            handler = ClickHandler()

            if (channel == 1) {
                llRoot.setBackgroundResource(R.drawable.bg_wechat_withdraw)
                tvTitle.text = "微信提现"
                tvTitle.setTextColor(Color.parseColor("#2FC422"))
                ivIcon.setImageResource(R.mipmap.icon_withdraw_wechat)
            } else {
                llRoot.setBackgroundResource(R.drawable.bg_alipay_withdraw)
                tvTitle.text = "支付宝提现"
                tvTitle.setTextColor(Color.parseColor("#1A8EFB"))
                ivIcon.setImageResource(R.mipmap.icon_withdraw_alipay)
            }

            // Only the amount and the 元 sign sit inside the font tag, so only they take the yellow
            // color.
            tvDesc.text = Html.fromHtml("恭喜成功提现<font color='#FEDC32'>${money}元</font>",Html.FROM_HTML_MODE_LEGACY)
            ivBadge.setImageResource(
                when(withdrawType) {
                    1 -> R.mipmap.btn_tomorrow_take     // 明日提现
                    2,3 -> R.mipmap.btn_take_jxtx            // 继续提现
                    4 -> R.mipmap.btn_continue_earn    // 继续赚钱
                    else -> R.mipmap.btn_alert_tomorrow //提现成功弹窗_按钮标签_明日再来
                }
            )
        }
        styleMoney()
    }

    /**
     * Marks three fixed positions counted from the end of the string. For "12.50" (length 5),
     * spans cover index 1 '2', index 3 '5' and index 4 '0', leaving '1' and '.' plain. For "0.00",
     * they cover both decimals and the leading zero. Shorter strings skip the out-of-range
     * positions.
     */
    private fun styleMoney() {
        val text = SpannableString(money)
        val length = text.length
        val color = context.getColor(if(channel==1)R.color.color_22AC1A else R.color.color_0077E6)
        val bgSize = DimenUtils.dp(24)
        val radius = DimenUtils.dp(4)
        val margin = DimenUtils.dp(3)
        // 为金额末尾的几个字符添加背景样式
        if (length >= 4) {
            text.setSpan(RoundBgSpan(color, margin, bgSize = bgSize, radius = radius), length - 4, length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (length >= 2) {
            text.setSpan(RoundBgSpan(color, margin, bgSize = bgSize, radius = radius), length - 2, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (length >= 1) {
            text.setSpan(RoundBgSpan(color, margin, bgSize = bgSize, radius = radius), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding?.tvAmount?.text = text
    }

    inner class ClickHandler {
        fun onWithdrawClick() {
            dismiss()
            // Only type 0 tries to add calendar reminders, and it reports true to the listener
            // when adding them did not succeed.
            if (withdrawType == 0) {
                //添加日历提醒
                var isSuccess = SignRemindCalendarUtil.addRemindEvents(mActivity)
                closeListener(!isSuccess)
            }else {
                closeListener(false)
            }
        }

        // 关闭
        fun onCloseClick() {
            // Closing always reports false, whatever the withdrawType.
            dismiss()
            closeListener(false)
        }
    }
}

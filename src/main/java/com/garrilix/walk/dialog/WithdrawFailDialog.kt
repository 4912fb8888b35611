/*
 * A popup shown after a failed payout, telling the user which account must be bound before
 * withdrawing. onCreate binds the layout, loads a bottom ad into adContainer and fills the title,
 * description and icon. withdrawType 2 selects the Alipay texts and icon, and any other value
 * selects WeChat. Retry hands the same withdrawType back to retryListener and close calls
 * closeListener; both dismiss first.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawFailBinding

@SuppressLint("ViewConstructor")
class WithdrawFailDialog(
    activity: Activity,
    private var withdrawType: Int,
    private var retryListener: ((withdrawType: Int) -> Unit),
    private var closeListener: () -> Unit
) : BaseCenterPopup(activity) {
    /**
     * Null until onCreate binds popupImplView; the ad container and the views below are read
     * through it.
     */
    private var binding: DialogWithdrawFailBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_fail
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // The binding is passed before the null-safe apply, so a failed bind passes a null
        // container to loadBottomAd.
        loadBottomAd(
            binding?.adContainer,
            BottomADParam(true, "签到打款失败弹窗底部", "")
        )
        binding?.apply {
            actions = WithdrawFailActions()
            val descStr = if (withdrawType == 2) {
                "你的账号当前还未绑定支付宝，绑定成功后方可提现~"
            } else {
                "你的账号当前还未绑定微信，绑定成功后方可提现~"
            }
            tvDesc.setText(descStr)
            val titleStr = if (withdrawType == 2) {
                "支付宝打款失败"
            } else {
                "微信打款失败"
            }
            tvPayTitle.setText(titleStr)
            val resId = if (withdrawType == 2) {
                R.mipmap.icon_zhifubao_156
            } else {
                R.mipmap.icon_weixin_156
            }
            // The icon goes in the top slot, so it is drawn above the title text at its own size.
            tvPayTitle.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        }
    }

    inner class WithdrawFailActions {

        /**
         * The type is passed back unchanged, so the caller can retry the same payout channel.
         */
        fun onRetry() {
            dismiss()
            retryListener.invoke(withdrawType)
        }

        fun onClose() {
            dismiss()
            closeListener.invoke()
        }
    }
}

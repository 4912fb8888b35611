/*
 * Renders the new-user sign-in grid, turning each DailyGold item into one cell in one of three
 * looks. When the adapter is attached to a grid, the seventh cell spans two columns. convert picks
 * the look from the item's today flag, signed flag and status text. It then sets the background,
 * the day label, the amount and the visibility of every overlay view, so a recycled cell never
 * keeps another state's look.
 */
package com.garrilix.walk.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ItemNewerSignInBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class NewerSignInAdapter:
    BaseQuickAdapter<SignInDataHomeBean.DailyGold, BaseDataBindingHolder<ItemNewerSignInBinding>>(R.layout.item_newer_sign_in) {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The span rule is installed only when the layout manager is already a GridLayoutManager
        // at attach time; otherwise every cell keeps its default size.
        if (recyclerView.layoutManager is GridLayoutManager) {
            (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Position 6, the seventh cell, takes two spans, and every other position
                        // takes one.
                        if (position == 6) {
                            return 2
                        }
                        return 1
                    }
                }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemNewerSignInBinding>,
        item: SignInDataHomeBean.DailyGold
    ) {
        val bind = holder.dataBinding
        // Without a binding nothing is applied, and the cell stays as inflated.
        if (bind != null) {

            // Both conditions are needed for the claimable red state. Today's item that is already
            // signed falls through to the status checks below.
            if (item.is_today && item.is_signed == 0) {
                //今日可领取
                bind.container.setBackgroundResource(R.drawable.bg_signin_red)
                bind.tvDay.apply {
                    text = "可领取"
                    setTextColor(Color.WHITE)
                }
                val spannableString = SpannableString(item.max_money)
                val absoluteSizeSpan = AbsoluteSizeSpan(34,true) // 设置更大的字体大小
                // The span covers every character of the amount, so its 34dp size overrides the
                // 20sp textSize set below for all of the text.
                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                bind.tvMoney.apply {
                    text = spannableString
                    textSize = 20F
                    setTextColor(Color.parseColor("#FC4D1E"))
                    visible()
                }
                bind.tvSubscript.setTextColor(context.getColor(R.color.color_FC4D1E))
                bind.tvSuperscript.setTextColor(context.getColor(R.color.color_FC4D1E))
                bind.ivOutDate.gone()
                bind.tvSubscript.visible()
                bind.tvSuperscript.visible()

            }else{
                //已获取或者已失效
                if(TextUtils.equals(item.getStatus(),"已失效") || TextUtils.equals(item.getStatus(),"已领取")){
                    // This branch is reached only when the status equals one of the two compared
                    // strings. TextUtils.equals is true for two nulls, but neither literal is
                    // null, so a null status goes to the blue branch.
                    bind.container.setBackgroundResource(R.drawable.bg_signin_gray)

                    bind.tvDay.apply {
                        text = "第${item.day}天"
                        setTextColor(Color.parseColor("#999999"))
                    }

                    bind.ivOutDate.apply {
                        // The same image view shows the expired picture for the first status
                        // string and the taken picture otherwise, which here can only be the
                        // second string.
                        setBackgroundResource(
                            if (TextUtils.equals(item.getStatus(),"已失效")){
                                R.mipmap.pic_out_of_date
                            }else{
                                R.mipmap.pic_signin_took
                            }
                        )
                        visible()
                    }
                    // The amount and both side labels must be hidden here because a recycled
                    // holder may come from a red or blue cell where they were shown.
                    bind.tvMoney.gone()
                    bind.tvSubscript.gone()
                    bind.tvSuperscript.gone()

                }else {
                    //正常未领取
                    bind.container.setBackgroundResource(R.drawable.bg_signin_blue)
                    // Any item that is not today's unsigned one and whose status matches neither
                    // string ends up in this branch, a null status included.
                    bind.tvDay.apply {
                        text = "第${item.day}天"
                        setTextColor(Color.WHITE)
                    }

                    val spannableString = SpannableString("${item.max_money}")
                    val absoluteSizeSpan = AbsoluteSizeSpan(34,true) // 设置更大的字体大小
                    spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    bind.tvMoney.apply{
                        text = spannableString
                        textSize = 20F
                        setTextColor(Color.parseColor("#5AAEF6"))
                        visible()
                    }

                    bind.tvSubscript.setTextColor(context.getColor(R.color.color_5AAEF6))
                    // In this state the two side labels get different tints, whereas the red state
                    // gives both the same colour.
                    bind.tvSuperscript.setTextColor(context.getColor(R.color.color_96CFFF))
                    bind.tvSubscript.visible()
                    bind.tvSuperscript.visible()
                    bind.ivOutDate.gone()
                }
            }
            // Applies the binding now rather than on the next frame, so the cell is laid out with
            // its new content straight away.
            bind.executePendingBindings()
        }

    }
}

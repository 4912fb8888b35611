/*
 * Base renderer for one item view type: subclasses give a layout id and bind items of type T into
 * a BaseViewHolder, which onCreateViewHolder builds from that layout via parent.getItemView.
 * Lifecycle, payload and click hooks default to no-ops. Child click and long-click view ids live
 * in two lists returned by reference, so callers can fill them. context is lateinit and throws if
 * read before it is assigned.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.getItemView

abstract class BaseItemProvider<T> {

    lateinit var context: Context

    /**
     * Built on first access without synchronization, so use it from one thread only.
     */
    private val clickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    private val longClickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    fun getChildLongClickViewIds(): ArrayList<Int> {
        return longClickViewIds
    }

    fun getChildClickViewIds(): ArrayList<Int> {
        return clickViewIds
    }

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.getItemView(getLayoutId()))
    }

    /**
     * BaseViewHolder创建好后
     */
    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {

    }

    /**
     * 表示View被添加到Window上。
     */
    open fun onViewAttachedToWindow(holder: BaseViewHolder) {

    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {

    }

    abstract fun convert(helper: BaseViewHolder, item: T)

    abstract @LayoutRes
    fun getLayoutId(): Int

    /**
     * Defaults to a no-op and does not fall back to the two-argument convert.
     */
    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {

    }

    /**
     * Returning false reports the long click as not consumed.
     */
    open fun onLongClick(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean {
        return false
    }

    open fun onClick(helper: BaseViewHolder, view: View, item: T, position: Int) {

    }

    open fun onChildLongClick(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean {
        return false
    }

    open fun onChildClick(helper: BaseViewHolder, view: View, item: T, position: Int) {

    }
}

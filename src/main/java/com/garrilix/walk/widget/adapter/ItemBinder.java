package com.garrilix.walk.widget.adapter;

/**
 * 功能：列表样式的 Binder
 */
public interface ItemBinder<T> {
    /**
     * 布局绑定
     */
    void convert(CommonViewHolder holder, T item, int position);
}

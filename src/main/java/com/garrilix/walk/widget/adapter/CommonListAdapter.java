/*
 * Base ListView adapter that keeps its own copy of the items and leaves the binding to subclasses
 * through ItemBinder.convert. getView obtains or reuses a CommonViewHolder for the item's layout,
 * calls convert, and then stores the item on the holder.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：ListView 通用的Adapter
 */
public abstract class CommonListAdapter extends BaseAdapter implements ItemBinder {
    protected final Context context;
    protected final int layoutId;
    protected final List items;

    public CommonListAdapter(Context context, int layoutId, List items) {
        // The caller's list is copied, so later changes to it are not seen here; a null list
        // starts empty.
        this.items = items == null ? new ArrayList() : new ArrayList(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing, and isEnabled reports them as
        // disabled.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);

        CommonViewHolder viewHolder = CommonViewHolder.obtain(context, convertView, parent, getLayoutIdForItem(item), position);
        this.convert(viewHolder, item, position);

        viewHolder.setItem(item);
        return viewHolder.getItemView();
    }

    @Override
    public boolean isEnabled(int position) {
        return (position < items.size());
    }

    /**
     * 根据 item 返回布局文件
     */
    public int getLayoutIdForItem(Object item) {
        return this.layoutId;
    }

    public void setItems(List src) {
        // Contents are replaced in place and the list is then refreshed; src must not be null,
        // because addAll would throw.
        items.clear();
        items.addAll(src);
        this.notifyDataSetChanged();
    }

}

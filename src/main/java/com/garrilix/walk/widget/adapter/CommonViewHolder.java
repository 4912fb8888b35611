/*
 * Wraps one inflated item view and caches the lookups of its child views by id. obtain either
 * inflates a new holder or recovers the one stored in a recycled view's tag, and the setters
 * return this so that calls can be chained.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 功能：通用的 ViewHolder
 */
public class CommonViewHolder {
    private final SparseArray<View> views;
    private View itemView;
    private int layoutId;
    private int position;

    /**
     * The current item, assigned by the adapters around each convert call.
     */
    Object item;

    protected CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag holds this holder, which lets obtain recover it from a recycled convert view.
        itemView.setTag(this);
    }

    public void setItem(Object item) {
        this.item = item;
    }


    /**
     * Reuse the old view
     */
    static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            // A recycled view inflated from another layout cannot be reused, so a fresh holder is
            // inflated. For example, a view built from layout A that is offered for a layout B
            // item leads to a new inflation.
            if (holder.layoutId != layoutId) {// the viewType has changed
                return new CommonViewHolder(context, parent, layoutId, position);
            }
            holder.position = position;
            return holder;
        }
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        // False uses GONE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setText(int viewId, String value) {
        TextView view = findViewById(viewId);
        view.setText(value);
        return this;
    }

    protected <T extends View> T findViewById(int viewId) {
        View view = views.get(viewId);
        // The first lookup of an id searches the view tree and caches the result. An id that is
        // not found is cached as null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T getView(int viewId) {
        return findViewById(viewId);
    }
}

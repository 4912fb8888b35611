/*
 * RecyclerView counterpart of the list adapter. It copies the items and uses each item's layout id
 * as its view type. It creates a CommonViewHolder wrapped in a RecyclerViewHolder, and on bind it
 * stores the item on the holder and calls the subclass's convert. The click listeners live on the
 * adapter and each wrapper reads them only when an event fires, so they can be set or replaced
 * after holders already exist.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：RecyclerView 通用的Adapter
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter implements ItemBinder<T> {
    protected final int layoutId;
    protected final Context context;
    protected final List items;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerAdapter(Context context, int layoutId, List items) {
        // Copied like the list adapter's items: the caller's list is not shared, and null starts
        // empty.
        this.items = items == null ? new ArrayList() : new ArrayList(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    public Object getItem(int position) {
        // Out-of-range positions return null, which getItemViewType then passes on to
        // getLayoutIdForItem.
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
    public int getItemCount() {
        return items.size();
    }

    /**
     * 描述：根据 item 返回布局文件
     */
    public int getLayoutIdForItem(Object item) {
        return this.layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, so onCreateViewHolder can inflate
        // straight from viewType. Overriding getLayoutIdForItem therefore gives mixed layouts with
        // no separate type mapping.
        return getLayoutIdForItem(getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which always returns a RecyclerViewHolder.
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        CommonViewHolder binder = viewHolder.binder;
        binder.setItem(getItem(position));
        // The item is cast to T without a check, so the items list must hold only values that
        // convert accepts.
        this.convert(binder, (T) getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no convert view, a new holder is inflated every time. Position -1 is passed because
        // a holder is not bound to any position when it is created.
        CommonViewHolder commonViewHolder = CommonViewHolder.obtain(context, null, parent, viewType, -1);
        return new RecyclerViewHolder(commonViewHolder.getItemView(), commonViewHolder);
    }

    public void setItems(List src) {
        items.clear();
        items.addAll(src);
        this.notifyDataSetChanged();
    }

    /**
     * 描述：内部类，封装 view 及 data
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CommonViewHolder binder;

        public RecyclerViewHolder(View itemView, CommonViewHolder viewHolder) {
            super(itemView);
            this.binder = viewHolder;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read when the click happens, so it follows later inserts
                        // and removals; it can be RecyclerView.NO_POSITION (-1) while an update is
                        // pending.
                        itemClickListener.onItemClick(RecyclerViewHolder.this, v, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(RecyclerViewHolder.this, v, getAdapterPosition());
                        // The long click is consumed only when a listener is set; returning false
                        // otherwise lets the view's default handling run.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 描述：利用接口回调实现相应接口的具体实现
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

}

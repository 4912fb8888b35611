package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed under it during layout (RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException): the layout is skipped and the next one draws
 * the new list.
 */
public class XLinearLayoutManager extends LinearLayoutManager {
    public XLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            unnamed.Logger2.error("XLinearLayoutManager", String.valueOf(e.getMessage()));
        }
    }
}

package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger2;

/**
 * The app's list layout manager: a LinearLayoutManager that survives a list changed under a
 * running layout (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException) by skipping
 * that layout pass; the next one draws the new list.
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
            Logger2.log("XLinearLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}

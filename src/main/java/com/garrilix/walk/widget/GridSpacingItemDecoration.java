/*
 * Splits each grid gap between the cells on its two sides so every column keeps the same width;
 * RecyclerView asks getItemOffsets for each child, and the column comes from the adapter position,
 * as in a grid filled row by row.
 */
package com.garrilix.walk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cells of a grid: spanCount columns, the given horizontal and vertical gaps. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int hSpacing;
    private final int vSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int hSpacing, int vSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // For 3 columns and a 30px gap, left/right come out as 30/10, 20/20 and 10/30, so each
            // inner gap is 10 + 20 = 30 like the outer ones.
            outRect.left = hSpacing - column * hSpacing / spanCount;
            outRect.right = (column + 1) * hSpacing / spanCount;
            outRect.top = position < spanCount ? vSpacing : 0;
        } else {
            outRect.left = column * hSpacing / spanCount;
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
            // Without edges only rows after the first get a top gap, and no row gets a bottom one.
            outRect.top = position >= spanCount ? vSpacing : 0;
        }
        outRect.bottom = includeEdge ? vSpacing : 0;
    }
}

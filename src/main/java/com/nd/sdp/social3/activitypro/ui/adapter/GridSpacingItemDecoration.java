/*
 * Sets the gaps around each cell of a grid RecyclerView. getItemOffsets takes the cell's column
 * from its adapter position and splits spacing between the left and right sides so every column
 * keeps the same width. It adds a top gap to the first row when edges are included, or to every
 * later row when they are not.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等间距：每列之间 spacing 像素，includeEdge 时四周也留 spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // Example with spanCount 3, spacing 30 and includeEdge: columns 0, 1 and 2 get left/right
        // 30/10, 20/20 and 10/30, so each inner gap is 10+20 or 20+10, which is 30.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}

/*
 * Gives each grid cell offsets so that the gaps between columns and at both outer edges are all
 * one spacing wide. Only the first row gets top spacing; every cell gets bottom spacing.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;

/**
 * Even gaps between the cells of an album grid; with a header the first item (the header) spans
 * the row and gets no gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    private final boolean mHasHeader;

    public GridSpacingItemDecoration(Context context, boolean hasHeader) {
        mSpacing = context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
        mHasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mHasHeader) {
            if (position == 0) {
                return;
            }
            // Counts positions after the header, so the first photo is column 0 of the first row.
            position--;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // Splits the spacing between neighboring cells. With spacing 12 and 3 columns: column 0
        // gets left 12 and right 4, column 1 left 8 and right 8, column 2 left 4 and right 12.
        // Each inner gap is then 4+8 or 8+4, which is 12.
        outRect.left = mSpacing - column * mSpacing / spanCount;
        outRect.right = (column + 1) * mSpacing / spanCount;
        outRect.top = position < spanCount ? mSpacing : 0;
        outRect.bottom = mSpacing;
    }
}

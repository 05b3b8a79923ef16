/*
 * Gives each grid cell left and right offsets that split the spacing by column, so every cell
 * keeps the same width, and adds vertical spacing by row.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid of spanCount columns (and at its edges when includeEdge).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // With edges, 3 columns and spacing 30, column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, and column 2 gets 10 and 30, so every gap and edge is 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Only the first row gets top spacing, while every row gets bottom spacing.
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Without edges the outer sides get 0: for 3 columns and spacing 30, the lefts are 0,
            // 10 and 20 and the rights are 20, 10 and 0.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}

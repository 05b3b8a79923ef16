/*
 * Adds an equal gap on all four sides of each grid cell, converting the dp count to pixels by the
 * screen density.
 */
package com.nd.ele.android.exp.wq.filter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space around each cell of the filter's grid, in dp.
 */
public class WqFilterSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpaceDp;

    public WqFilterSpacesItemDecoration(int spaceDp) {
        mSpaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates, so 4 dp at density 2.75 gives 11 px; neighbouring cells end up two
        // gaps apart.
        int space = (int) (mSpaceDp * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}

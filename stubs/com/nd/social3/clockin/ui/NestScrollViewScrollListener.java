// Stands in for the clock-in pages' scroll listener (absent from the sources): asks for the next page when a
// NestedScrollView holding a list is scrolled to its bottom.
package com.nd.social3.clockin.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

public abstract class NestScrollViewScrollListener implements NestedScrollView.OnScrollChangeListener {

    private final RecyclerView mRecyclerView;

    public NestScrollViewScrollListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= oldScrollY || v.getChildCount() == 0) {
            return;
        }
        int bottom = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
        if (scrollY >= bottom && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
            loadMore();
        }
    }

    public abstract void loadMore();
}

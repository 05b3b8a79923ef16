/*
 * Watches a list's scrolling through its LinearLayoutManager and calls onLoadMore with a growing
 * page number when the last visible row comes within three rows of the end. After each call it
 * blocks itself until the item count grows. When the count shrinks, it starts counting again from
 * page zero.
 */
package com.nd.sdp.live.impl.base.pullrefresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls near its end, once for each page that has come in.
 */
public abstract class EndOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;
    private final LinearLayoutManager mLayoutManager;
    private int mCurrentPage = 0;
    private int mPreviousTotalItemCount = 0;
    /**
     * Starts true, so nothing fires until the first data raises the item count above zero.
     */
    private boolean mLoading = true;

    public EndOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // A smaller count means the list was replaced. An empty list keeps waiting for data, while
        // a non-empty one may ask for more at once.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = 0;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }
        // With 10 items and position 7 last visible, 7 + 3 = 10 is not above 10, so nothing
        // happens; at position 8, 11 > 10 asks for page 1. A negative dy (scrolling up) never
        // asks.
        if (!mLoading && dy >= 0 && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            mCurrentPage++;
            onLoadMore(mCurrentPage, totalItemCount, view);
            mLoading = true;
        }
    }

    /** Starts again from the first page (after a refresh). */
    public void resetState() {
        mCurrentPage = 0;
        mPreviousTotalItemCount = 0;
        mLoading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

package com.nd.ele.android.note.base;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter that pages: the page to load next, whether the last page came, and whether a load is running.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private int mCurrentPage = 0;
    private boolean mNoMorePage = false;
    private boolean mRefreshing = false;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    /**
     * A page came: the next load asks for the one after it.
     */
    public void addPage() {
        mCurrentPage++;
    }

    public boolean isNoMorePage() {
        return mNoMorePage;
    }

    public void setNoMorePage(boolean noMorePage) {
        mNoMorePage = noMorePage;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * Back to the first page.
     */
    public void reset() {
        mCurrentPage = 0;
        mNoMorePage = false;
        mRefreshing = false;
    }
}

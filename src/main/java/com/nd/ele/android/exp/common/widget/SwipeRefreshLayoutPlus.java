/*
 * Extends SwipeRefreshLayout with load-more: after layout it finds the first list child and,
 * whenever that list stops scrolling at its bottom while no refresh is running, calls the
 * load-more listener. mIsLoadingMore blocks repeat calls until the caller resets it through
 * setLoadingMore(false). An optional ScrollView can take over the check that decides whether
 * pull-to-refresh may start.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Description :下拉刷新Plus
 */

public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Set true just before onLoadingMore and cleared only through setLoadingMore, so it must be
     * reset after each load finishes or no further load-more calls happen.
     */
    private boolean mIsLoadingMore;
    private ScrollView scrollview;
    private View mTarget;

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, but getTarget returns at once after a target has been found.
        getTarget();
    }

    private void getTarget() {
        if (mTarget!=null) return;

        // Only the first AbsListView or RecyclerView among direct children is used; if none exists
        // mTarget stays null and the search repeats on the next layout.
        for (int i = 0, count = getChildCount(); i<count; i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                mTarget = child;
                AbsListView absListView = (AbsListView) child;
                // setOnScrollListener replaces any scroll listener the list already had, while the
                // RecyclerView branch below adds one alongside others.
                absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Checking only at IDLE means a fling triggers load-more once it stops,
                        // not on every scroll frame.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            if (!isRefreshing() && isBottom()) {
                                loadingMore();
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
                });
                break;
            } else if (child instanceof RecyclerView) {
                mTarget = child;
                RecyclerView recyclerView = (RecyclerView)child;
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefreshing() && isBottom()) {
                            loadingMore();
                        }
                    }
                });
                break;
            }
        }
    }

    private boolean isBottom() {
        // Direction 1 is downward: the target counts as at the bottom when it can scroll no
        // further down. It is only called from listeners attached to mTarget, so mTarget is set by
        // then.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    private void loadingMore() {
        // With no listener set, the flag is not raised either, so a listener added later still
        // gets the next load-more.
        if (mOnLoadMoreListener != null && !mIsLoadingMore) {
            setLoadingMore(true);
            mOnLoadMoreListener.onLoadingMore();
        }
    }

    public void setLoadingMore(boolean isLoadingMore) {
        mIsLoadingMore = isLoadingMore;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
        this.mOnLoadMoreListener = loadListener;
    }

    public void setScrollview(ScrollView scrollview) {
        this.scrollview = scrollview;
    }

    @Override
    public boolean canChildScrollUp() {
        // Pull-to-refresh is allowed only when the given ScrollView is at its top; with no
        // ScrollView set, the list child (or the default target) is checked instead.
        if (scrollview != null) {
            return ViewCompat.canScrollVertically(scrollview, -1);
        }
        return mTarget != null ? ViewCompat.canScrollVertically(mTarget, -1) : super.canChildScrollUp();
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}

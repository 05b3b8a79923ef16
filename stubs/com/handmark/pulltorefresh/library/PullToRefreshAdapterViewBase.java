/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, no registry serves it):
 * a pull-to-refresh wrapper of an AdapterView (list, grid) that passes on its adapter and item clicks and
 * tells when the last item comes into view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Also hears the list's scrolling (the list itself reports to this view). */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Only hands the view to the list; the library also moves it into its own frame around the
     * list, so here it shows only if already placed in a layout.
     */
    public final void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() == view.getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}

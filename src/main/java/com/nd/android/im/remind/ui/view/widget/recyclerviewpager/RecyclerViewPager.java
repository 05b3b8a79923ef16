package com.nd.android.im.remind.ui.view.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that turns page by page (one item per page, snapped to the middle), as the alarm
 * dialog's pages.
 */
public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSnapHelper.attachToRecyclerView(this);
    }

    /** the page shown now, -1 when there is none */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        android.view.View snapView = mSnapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return layoutManager.getPosition(snapView);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }
}

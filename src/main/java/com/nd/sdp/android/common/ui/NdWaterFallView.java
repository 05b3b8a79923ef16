/*
 * Grid-style RecyclerView for waterfall lists, with load-more support. XML attributes set the
 * column count, the height mode, the orientation and whether loading more is enabled. init builds
 * a layout manager from these values and adds a scroll listener. When scrolling stops at the
 * bottom while loading is enabled, that listener calls the registered WfLoadMoreListener. The
 * public setLayoutManager overloads change the fields and rebuild the layout manager.
 */
package com.nd.sdp.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.listener.WfLoadMoreListener;

import com.nd.app.factory.zjyx.R;

/**
 * 瀑布流
 */

public class NdWaterFallView extends RecyclerView{

    private static final String TAG = "NdWaterFallView";
    private static final int DEFAULT_COLUMN = 2;
    public static final int HORIZONTAL = StaggeredGridLayoutManager.HORIZONTAL;
    public static final int VERTICAL = StaggeredGridLayoutManager.VERTICAL;
    /**
     * Height modes: FIXED_HEIGHT uses a GridLayoutManager, IRREGULAR_HEIGHT a
     * StaggeredGridLayoutManager.
     */
    public static final int FIXED_HEIGHT = 0;
    public static final int IRREGULAR_HEIGHT = 1;
    private int mColumnNum = DEFAULT_COLUMN;
    private int mShowHeightType = FIXED_HEIGHT;
    private int mOrientation = VERTICAL;
    private boolean canLoadMore = false;
    private WfLoadMoreListener wfLoadMoreListener;

    /**
     * Does not call init, so a view built in code this way has no layout manager and no scroll
     * listener until setLayoutManager is called. Load-more never fires for it.
     */
    public NdWaterFallView(Context context) {
        super(context);
    }

    public NdWaterFallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NdWaterFallView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NDWaterFallView);
            // Attributes are read by position 0 to 3 in the NDWaterFallView styleable, so their
            // declared order must stay column, height type, orientation, can-load-more.
            mColumnNum = attributes.getInteger(0, DEFAULT_COLUMN);
            mShowHeightType = attributes.getInteger(1, FIXED_HEIGHT);
            mOrientation = attributes.getInteger(2, VERTICAL);
            canLoadMore = attributes.getBoolean(3, false);
            attributes.recycle();
        }
        setLayoutManager(context);
        addScrollListener();
    }


    private void setLayoutManager(Context context) {
        // A height type other than the two constants leaves the current layout manager unchanged.
        switch (mShowHeightType) {
            case FIXED_HEIGHT:

                // The grid ignores mOrientation and always uses GridLayoutManager's default
                // orientation.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, mColumnNum);
                setLayoutManager(gridLayoutManager);
                break;
            case IRREGULAR_HEIGHT:
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(mColumnNum, mOrientation);
                // Gap handling is off, so the staggered layout does not move items to close gaps
                // between columns.
                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                setLayoutManager(staggeredGridLayoutManager);
                break;
        }
    }

    private void addScrollListener(){
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only once scrolling settles, so one fling to the end triggers at most one
                // load.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(isBottom(NdWaterFallView.this) && canLoadMore && wfLoadMoreListener != null){
                        wfLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    private boolean isBottom(RecyclerView waterFallView) {
        if (waterFallView == null) {
            return false;
        }
        int offset = waterFallView.computeVerticalScrollOffset();
        int extent = waterFallView.computeVerticalScrollExtent();
        int range = waterFallView.computeVerticalScrollRange();
        // Example: offset 1200, extent 800 and range 2000 give 2000 >= 2000, so the view counts as
        // at the bottom. Vertical metrics are used even in horizontal orientation.
        return (offset + extent >= range);
    }

    /**
     * Orientation keeps its current value; only the column count and height type change before the
     * rebuild.
     */
    public void setLayoutManager(Context context, int column, int showHeightType) {
        this.mShowHeightType = showHeightType;
        this.mColumnNum = column;
        setLayoutManager(context);
    }

    public void setLayoutManager(Context context, int column, int showHeightType, int orientation) {
        this.mShowHeightType = showHeightType;
        this.mColumnNum = column;
        this.mOrientation = orientation;
        setLayoutManager(context);
    }

    public void setWfLoadMoreListener(WfLoadMoreListener wfLoadMoreListener) {
        this.wfLoadMoreListener = wfLoadMoreListener;
    }

    /**
     * Disabling only blocks future triggers; the listener stays registered.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}

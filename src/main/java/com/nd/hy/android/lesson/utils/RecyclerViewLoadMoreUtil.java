/*
 * Drives an infinite-scroll footer for a RecyclerView. The constructor inflates a bottom view,
 * adds it to the header/footer adapter, and hooks a click listener and a scroll listener to it.
 * When scrolling stops with the last adapter position visible and the footer idle, the footer
 * switches to loading and the LoadMoreListener is called; the owner then reports the outcome
 * through setBottomState. loadState is shared by both listeners and by refreshBottomState, which
 * maps each state to footer visibility and text.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;

public class RecyclerViewLoadMoreUtil {
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LoadMoreListener loadMoreListener;
    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;
    //底部加载状态
    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewHeaderFooterAdapter = adapter;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.e_lesson_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        adapter.addFooter(mBottomView);
        // loadState already starts as BOTTOM_STATE_LOAD_IDLE, so setBottomState would skip this
        // call; refreshBottomState is called directly to give the new footer its idle look.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in every state but failure, so clicking while loading cannot
                // start a second request.
                if (loadMoreListener != null && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading starts only when scrolling has settled, a listener exists, the footer is
                // idle (not loading, failed, finished or hidden) and the wrapped data is
                // non-empty.
                if (loadMoreListener == null || newState != RecyclerView.SCROLL_STATE_IDLE || getLoadState() != BOTTOM_STATE_LOAD_IDLE ||
                        mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() == 0) {
                    return;
                }
                int lastVisibleItemPosition = getLastVisiblePosition();
                // getItemCount counts headers and footers too, so this holds only when the very
                // last adapter item is on screen; with one header, 20 data items and the footer,
                // the last visible position must be 21.
                if (lastVisibleItemPosition + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Repeating the current state is a no-op, so the views are not touched again.
     */
    public void setBottomState(int state) {
        if (loadState != state) {
            refreshBottomState(state);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The state is stored first so getLoadState matches the display. Idle keeps the footer
     * INVISIBLE, still taking space, while BOTTOM_STATE_HIND removes it with GONE; unknown values
     * are stored but change no view.
     */
    private void refreshBottomState(int state) {
        loadState = state;
        switch (state) {
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setText(mContext.getResources().getString(R.string.e_lesson_listview_no_more_data));
                stateTv.setVisibility(View.VISIBLE);
                break;
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.e_lesson_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setText(mContext.getResources().getString(R.string.e_lesson_listview_loadfail));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * For staggered grids the largest per-span position is used; any other layout manager is
     * treated as scrolled to its end, reporting itemCount - 1.
     */
    private int getLastVisiblePosition() {
        int lastVisiblePosition;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            lastVisiblePosition = getMaxPosition(into);
        } else {
            lastVisiblePosition = layoutManager.getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array; for spans reporting {7, 9} it returns 9.
     */
    private int getMaxPosition(int[] into) {
        int maxPosition = Integer.MIN_VALUE;
        int size = into.length;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, into[i]);
        }
        return maxPosition;
    }

    /**
     * Called after the footer has already switched to loading.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}

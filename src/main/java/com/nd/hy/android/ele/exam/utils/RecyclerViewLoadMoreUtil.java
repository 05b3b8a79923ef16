/*
 * Adds a load-more footer to a RecyclerView through its header/footer adapter and drives the
 * footer as a small state machine. The scroll listener calls the LoadMoreListener when scrolling
 * stops at the last adapter position while the state is idle. A tap on the footer retries after a
 * failure, and both paths first switch to the loading state. The caller must report the outcome
 * through setBottomState, because nothing here leaves the loading state on its own.
 */
package com.nd.hy.android.ele.exam.utils;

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
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

public class RecyclerViewLoadMoreUtil {
    /**
     * 加载更多接口
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Only BOTTOM_STATE_LOAD_IDLE lets scrolling trigger a load, and only BOTTOM_STATE_LOAD_FAIL
     * lets a tap retry.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3; // 初始状态
    public static final int BOTTOM_STATE_HIND = 4; // 隐藏


    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    private Context mContext;

    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;

    /**
     * Starts idle so that the first scroll to the end can trigger a load.
     */
    private int loadState = BOTTOM_STATE_LOAD_IDLE;           //状态

    private LoadMoreListener loadMoreListener;

    private RecyclerView mRecyclerView;


    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {

        mContext = context;

        mRecyclerView = recyclerView;

        mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;

        // Inflated without a parent, so the layout root's own layout_ attributes are not applied.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.hyee_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);

        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);

        // Calls refreshBottomState directly because setBottomState would skip it: loadState
        // already equals BOTTOM_STATE_LOAD_IDLE, yet the footer views still need their idle
        // visibility.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);

        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only after a failure; taps in any other state are ignored.
                if (loadMoreListener != null && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });

        //recyclerView 的最后一个item显示时回调
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requiring the idle state stops scrolling from starting a second load while one
                // is running, or after no-more-data, failure or hiding.
                if (loadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE && getLoadState() == BOTTOM_STATE_LOAD_IDLE) {

                    //如果中间数据为0 不加载更多
                    if (mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() == 0) {
                        return;
                    }
                    int lastpositon = getLastVisiblePosition();
                    // Compares against the adapter's full item count, so the check passes only
                    // when the last adapter position is on screen, for example position 21 of a
                    // count of 22.
                    if (lastpositon + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                        setBottomState(BOTTOM_STATE_LOADING);
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });

    }


    public void setBottomState(int state) {
        // Repeating the current state is ignored, so an unchanged state does not reset the views.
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
     * 刷新底部的状态
     *
     * @param state 状态
     */
    private void refreshBottomState(int state) {
        // The state is recorded before the switch, so an unknown value is still stored while the
        // views stay untouched.
        loadState = state;
        switch (state) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.hyee_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setText(mContext.getResources().getString(
                        R.string.hyee_listview_loadfail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                // The footer is shown with the no-more-data text and no progress bar.
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(
                        R.string.hyee_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // INVISIBLE keeps the footer's space in the layout, unlike BOTTOM_STATE_HIND,
                // which removes it with GONE.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取最后一个item的位置
     *
     * @return 最后一个item的位置
     */

    private int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last visible position per span, and the largest of them
            // is taken as the last visible item.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            position = getMaxPosition(lastPositions);
        } else {
            // Any other layout manager is treated as showing its last item.
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }

    /**
     * 获取数组中最大的数
     *
     * @param lastPositions
     * @return 数组中最大的数
     */
    private int getMaxPosition(int[] lastPositions) {
        int size = lastPositions.length;
        // Starting at Integer.MIN_VALUE means an empty array returns MIN_VALUE, and the
        // end-of-list check then fails.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, lastPositions[i]);
        }
        return maxPosition;
    }


}

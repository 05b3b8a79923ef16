/*
 * Adds a load-more footer to a header/footer RecyclerView adapter and drives it as a small state
 * machine. The constructor inflates the footer, appends it to the adapter, and hooks a scroll
 * listener and a click listener. When scrolling stops with the footer reached and the state idle,
 * it switches to loading and calls the LoadMoreListener. The caller must then call setBottomState
 * with the outcome, because only the idle state lets the scroll trigger fire again and only the
 * fail state lets a tap retry.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

/**
 * The exam player's lists' load-more footer: added to the adapter, it asks the listener for more when the list
 * stops on it, and shows loading, failure (tap retries) or no more data.
 */
public class RecyclerViewLoadMoreUtil {

    /**
     * Called from the scroll and tap callbacks on the main thread. The implementer starts the load
     * and later reports the result through setBottomState.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * BOTTOM_STATE_NO_MORE_DATE shows a final message and blocks further triggers;
     * BOTTOM_STATE_HIND removes the footer from layout.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;

    private final View mBottomView;
    private final ProgressBar mProgressBar;
    private final TextView mStateTv;
    /**
     * Starts at -1, which matches no state, so the first setBottomState call in the constructor
     * always applies.
     */
    private int mLoadState = -1;
    private LoadMoreListener mLoadMoreListener;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView,
                                    final RecyclerViewHeaderFooterAdapter adapter) {
        // Inflated with a null parent, so layout parameters from the root of the layout file are
        // not applied.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.hyee_common_bottom_loading_layout, null);
        mProgressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        mStateTv = (TextView) mBottomView.findViewById(R.id.state);
        adapter.addFooter(mBottomView);
        // The footer starts idle: invisible but still taking its space, and ready for the scroll
        // trigger.
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only after a failure, and the state switches to loading before the
                // listener is called, so a second tap does nothing.
                if (mLoadMoreListener != null && mLoadState == BOTTOM_STATE_LOAD_FAIL) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Fires only when scrolling has settled, a listener exists, the state is idle and
                // the list has content. An empty list never asks for more, and the loading, fail,
                // no-more and hidden states block repeats.
                if (mLoadMoreListener == null || newState != RecyclerView.SCROLL_STATE_IDLE
                        || mLoadState != BOTTOM_STATE_LOAD_IDLE || adapter.getIntermediaryItemCount() == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                // Other layout managers count their last position as visible, so for them any
                // settled scroll starts loading.
                int last = layoutManager instanceof LinearLayoutManager
                        ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                        : layoutManager.getItemCount() - 1;
                // The footer is the adapter's last item. With headers, items and footer totalling
                // 11, loading starts when position 10 is the last visible.
                if (last + 1 == adapter.getItemCount()) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setBottomState(int state) {
        // Setting the current state again is ignored, so the views are not reset needlessly.
        if (mLoadState == state) {
            return;
        }
        mLoadState = state;
        // Idle hides the footer but keeps its space, hidden removes it from layout, and every
        // other state shows it.
        mBottomView.setVisibility(state == BOTTOM_STATE_LOAD_IDLE ? View.INVISIBLE
                : state == BOTTOM_STATE_HIND ? View.GONE : View.VISIBLE);
        // The spinner shows only while loading.
        mProgressBar.setVisibility(state == BOTTOM_STATE_LOADING ? View.VISIBLE : View.GONE);
        // Idle and hidden leave the text as it was, since the footer cannot be seen in those
        // states.
        if (state == BOTTOM_STATE_LOADING) {
            mStateTv.setText(R.string.hyee_listview_loading);
        } else if (state == BOTTOM_STATE_LOAD_FAIL) {
            mStateTv.setText(R.string.hyee_listview_loadfail);
        } else if (state == BOTTOM_STATE_NO_MORE_DATE) {
            mStateTv.setText(R.string.hyee_listview_no_more_data);
        }
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }
}

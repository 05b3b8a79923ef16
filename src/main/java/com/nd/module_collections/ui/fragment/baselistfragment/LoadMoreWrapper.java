/*
 * Wraps an inner adapter and adds one row at the position equal to the inner adapter's count, and
 * that row's text and behavior follow mLoadStatus. Binding that row while the status is idle and
 * the inner list is not empty posts a request for more. requestMore sets the status to loading
 * before it calls the listener, and the caller reports the outcome through setLoadStatus. The
 * wrapper does not observe the inner adapter, so list changes must be announced through
 * notifyInnerAdapter.
 */
package com.nd.module_collections.ui.fragment.baselistfragment;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * Wraps a list adapter with a last row that asks for the next page when it comes into view.
 * Status: 0 more can be loaded, 1 loading, 2 nothing more, 3 the last load failed (tap to retry).
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NO_MORE = 2;
    public static final int STATUS_FAILED = 3;
    /**
     * Checked first in onCreateViewHolder, so an inner view type with the same value would get the
     * load-more row.
     */
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView.Adapter mInnerAdapter;
    private OnLoadMoreListener mListener;
    private int mLoadStatus = STATUS_IDLE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Only the last row rebinds; setting STATUS_IDLE again lets the next bind of that row request
     * another page.
     */
    public void setLoadStatus(int status) {
        mLoadStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    public void notifyInnerAdapter() {
        notifyDataSetChanged();
    }

    private boolean isLoadMoreRow(int position) {
        return position == mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMoreRow(position) ? TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels; for example, density 2.0 gives 24 px on every side.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isLoadMoreRow(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
            return;
        }
        TextView view = (TextView) holder.itemView;
        // Holders are reused, so a retry listener left from an earlier failed state is removed
        // before the new state is bound.
        view.setOnClickListener(null);
        switch (mLoadStatus) {
            case STATUS_NO_MORE:
                view.setText(R.string.collections_no_more);
                break;
            case STATUS_FAILED:
                view.setText(R.string.collections_load_more_failed);
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        requestMore();
                    }
                });
                break;
            default:
                view.setText(R.string.collections_loading);
                // Posted instead of called directly, so the listener runs after the current bind.
                // With an empty inner list nothing is requested and the row shows only the loading
                // text.
                if (mLoadStatus == STATUS_IDLE && mInnerAdapter.getItemCount() > 0) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            requestMore();
                        }
                    });
                }
                break;
        }
    }

    private void requestMore() {
        // Nothing happens without a listener, while loading, or when there is nothing more. The
        // status turns to loading first, so another bind or tap cannot ask again before
        // setLoadStatus is called.
        if (mListener != null && mLoadStatus != STATUS_LOADING && mLoadStatus != STATUS_NO_MORE) {
            mLoadStatus = STATUS_LOADING;
            mListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the inner count, so the load-more row is always present.
        return mInnerAdapter.getItemCount() + 1;
    }
}

// Stand-in for the quick adapter of the BaseRecyclerViewAdapterHelper library (1.x API; served from no registry
// the build reaches): rows of one layout bound by convert, an empty view while there is no data, and a
// "load more" request when the last row is bound while more pages are expected.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private View mEmptyView;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private int mPageSize;
    private RequestLoadMoreListener mRequestLoadMoreListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
    }

    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mLoadMoreEnabled = enable;
    }

    /** Adds the next page's rows; isNextLoad says whether a further page may follow. */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mLoadMoreEnabled = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Unlike the library, no header, footer or loading row is counted: the count is the data
        // size, or a single row for the empty view when there is no data.
        return mData.isEmpty() && mEmptyView != null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() && mEmptyView != null ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            FrameLayout frame = new FrameLayout(mContext);
            frame.addView(mEmptyView);
            return new BaseViewHolder(frame);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        convert(holder, mData.get(position));
        // No loading footer is shown while a page is requested, unlike the library; only the
        // listener call marks it.
        if (position == mData.size() - 1 && mLoadMoreEnabled && !mLoadingMore && mData.size() >= mPageSize
                && mRequestLoadMoreListener != null) {
            mLoadingMore = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }
}

/*
 * Generic base for list adapters that keep their rows in their own List<T>, giving subclasses
 * counting, item lookup, replacement and clearing on top of LoadMoreRecycleViewAdapter. setData
 * and getData create the list on demand, and the readers treat a null list as empty. Subclasses
 * supply the row views and addDataToFooter.
 */
package com.nd.android.store.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 数据的Adapter
 *
 */
public abstract class StoreBaseAdapter<T, R extends RecyclerView.ViewHolder> extends LoadMoreRecycleViewAdapter {
    protected LayoutInflater mInflater;
    protected List<T>        mData;
    protected Context        mContext;

    public abstract void addDataToFooter(List<T> pageData);

    public StoreBaseAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * 数量
     */
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public T getItem(int i) {
        // A negative index or an empty list returns null. An index at or past the size still
        // throws from List.get.
        if (mData == null || mData.size() <= 0 || i < 0) {
            return null;
        } else {
            return mData.get(i);
        }
    }

    @Override
    public int getRealItemViewType(int i) {
        return 0;
    }

    /**
     * ID
     */
    @Override
    public long getItemId(int i) {
        return mData != null ? i : 0L;
    }

    @Override
    public int getRealItemCount() {
        return getCount();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            // Copies the argument, so the caller's list can change afterwards without affecting
            // the rows. A null argument becomes an empty list.
            mData = new ArrayList<>(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<T> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    /**
     * 清除数据
     */
    public void clear() {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // An empty list is left in place rather than set to null. Either way, later counts are
        // zero.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.clear();
        mData = null;
    }

}

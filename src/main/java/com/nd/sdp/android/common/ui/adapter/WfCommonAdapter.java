/*
 * Base RecyclerView adapter over a list of items with a single item layout. Each view holder is
 * inflated from mLayoutId through WfCommonViewHolder.createViewHolder. On every bind, the subclass
 * sets the item height and then fills the holder in convert. The add, replace, set and clear
 * methods change mDatas and send matching change notifications, except clearData.
 */
package com.nd.sdp.android.common.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 通用adapter封装
 */

public abstract class WfCommonAdapter<T> extends RecyclerView.Adapter<WfCommonViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public WfCommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    /**
     * Starts with an empty mutable ArrayList, so addData and replaceData can change it in place.
     */
    public WfCommonAdapter(Context context, int layoutId) {
        this(context, new ArrayList<T>(), layoutId);
    }

    @Override
    public WfCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        WfCommonViewHolder viewHolder = WfCommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WfCommonViewHolder holder, int position) {
        //设置每个item高度
        setItemViewHeight(holder);
        // The height is set before convert on every bind, because holders are reused across
        // positions.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    public void setDatas(List<T> datas) {
        // Keeps the caller's list by reference. A null list shows zero items through getItemCount.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> collection){
        mDatas.addAll(collection);
        // Example: with 5 items, adding 3 gives a size of 8, so the inserted range starts at 8 - 3
        // = 5 and has 3 items.
        notifyItemRangeInserted(mDatas.size() - collection.size(), collection.size());
        compatibilityDataSizeChanged(collection.size());
    }

    private void compatibilityDataSizeChanged(int size) {
        //兼容更新的数据和返回的数据是否一致问题
        final int dataSize = mDatas == null ? 0 : mDatas.size();
        // The total equals the added count only when the list was empty before, as on a first
        // page. A full refresh follows the range insert in that case.
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    public void replaceData(@NonNull Collection<? extends T> collection) {
        // 不是同一数据，添加，有则替换
        if (collection != mDatas) {
            mDatas.clear();
            mDatas.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void clearData(){
        // No change notification is sent here, so the view updates only after a later notify call.
        mDatas.clear();
    }

    /**
     * 获取数据
     */
    public List<T> getDatas(){
        return mDatas;
    }

    protected abstract void convert(WfCommonViewHolder holder, T item, int position);
    protected abstract void setItemViewHeight(WfCommonViewHolder holder);
}

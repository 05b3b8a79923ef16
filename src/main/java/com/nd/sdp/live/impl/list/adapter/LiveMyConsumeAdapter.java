/*
 * Shows the user's consumption records as a plain RecyclerView list with a single row type and no
 * loading footer. It binds each row through MyConsumeViewHolder and appends later pages into the
 * list it was given.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.play.entity.LiveConsumeListItems;
import com.nd.sdp.live.impl.list.viewholder.MyConsumeViewHolder;

import java.util.List;

/**
 * 我的消费列表数据适配器
 */
public class LiveMyConsumeAdapter extends RecyclerView.Adapter {

    @NonNull
    private LayoutInflater              mLayoutInflater;
    @NonNull
    private Context                     mContext;
    @NonNull
    private List<LiveConsumeListItems>  mLiveConsumeList;

    public LiveMyConsumeAdapter(@NonNull Context context, @NonNull List<LiveConsumeListItems>  liveConsumeList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Keeps the caller's list by reference; addData appends into that same list.
        mLiveConsumeList = liveConsumeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mylivecon = mLayoutInflater.inflate(R.layout.live_my_consume_item, parent, false);
        // Every row uses the same consume-item layout, matching the constant view type returned
        // below.
        return new MyConsumeViewHolder(mContext,mylivecon);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyConsumeViewHolder myConsumeViewHolder = ((MyConsumeViewHolder) holder);
        final LiveConsumeListItems  mLiveConsumeListItems = mLiveConsumeList.get(position);

        // The context is passed to both the holder constructor and bindData.
        myConsumeViewHolder.bindData(mContext,mLiveConsumeListItems);
    }

    @Override
    public int getItemCount() {
        // No footer row, so the count is exactly the number of records.
        return mLiveConsumeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @UiThread
    public void addData(List<LiveConsumeListItems> liveConsumeList) {
        // An empty page adds nothing and skips the full redraw.
        if(!liveConsumeList.isEmpty()) {
            mLiveConsumeList.addAll(liveConsumeList);
            notifyDataSetChanged();
        }
    }

}

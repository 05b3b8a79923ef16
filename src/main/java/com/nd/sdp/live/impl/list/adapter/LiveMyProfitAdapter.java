/*
 * Shows the user's earnings records as a plain RecyclerView list with one row type and no loading
 * footer. Each record is bound through MyProfitViewHolder, and later pages are appended into the
 * list passed to the constructor.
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
import com.nd.sdp.live.core.play.entity.LiveProfitListItems;
import com.nd.sdp.live.impl.list.viewholder.MyProfitViewHolder;

import java.util.List;

/**
 * 我的收益列表数据适配器
 */
public class LiveMyProfitAdapter extends RecyclerView.Adapter {

    @NonNull
    private LayoutInflater              mLayoutInflater;
    @NonNull
    private Context                     mContext;
    @NonNull
    private List<LiveProfitListItems>  mLiveProfitList;

    public LiveMyProfitAdapter(@NonNull Context context, @NonNull List<LiveProfitListItems>  liveProfitList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Holds the caller's list by reference, so appended pages also appear in it.
        mLiveProfitList = liveProfitList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myliveprofit = mLayoutInflater.inflate(R.layout.live_my_profit_item, parent, false);
        // One layout for every row, matching the constant view type returned by getItemViewType.
        return new MyProfitViewHolder(mContext,myliveprofit);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyProfitViewHolder myProfitViewHolder = ((MyProfitViewHolder) holder);
        final LiveProfitListItems  mLiveProfitListItems = mLiveProfitList.get(position);
        myProfitViewHolder.bindData(mContext,mLiveProfitListItems);
    }

    @Override
    public int getItemCount() {
        // No footer row, so the count equals the number of earnings records.
        return mLiveProfitList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @UiThread
    public void addData(List<LiveProfitListItems> liveProfitList) {
        // An empty page leaves the list and the view untouched.
        if(!liveProfitList.isEmpty()) {
            mLiveProfitList.addAll(liveProfitList);
            notifyDataSetChanged();
        }
    }
}

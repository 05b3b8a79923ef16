package com.nd.module_im.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.InterestGroup;

/**
 * 兴趣群：点击打开群详情，可申请加入（列表项同搜群列表 SearchGroupAdapter）
 */
public class InterestGroupAdapter extends GroupAdapter<InterestGroup> {

    private final SearchGroupAdapter mList;

    public InterestGroupAdapter(String keyword, List<InterestGroup> groups) {
        mList = new SearchGroupAdapter(keyword, toGroups(groups));
    }

    private static List<Group> toGroups(List<InterestGroup> groups) {
        return groups == null ? null : new ArrayList<Group>(groups);
    }

    @Override
    public void setGroups(String keyword, List<InterestGroup> groups) {
        mList.replaceGroups(keyword, toGroups(groups));
        notifyDataSetChanged();
    }

    @Override
    public void addGroups(String keyword, List<InterestGroup> groups) {
        mList.appendGroups(keyword, toGroups(groups));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mList.createSearchGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mList.bindViewHolder((SearchGroupAdapter.SearchGroupViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.getItemCount();
    }
}

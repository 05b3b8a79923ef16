/*
 * Adapts a list of groups for a RecyclerView by handing storage, holder creation and binding to a
 * SearchGroupAdapter it owns. Each setGroups or addGroups copies the list it is given, passes the
 * copy with the keyword to that inner adapter, and then announces the change on this adapter.
 */
package com.nd.module_im.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;


/**
 * 热门群 / 搜索到的群：点击打开群详情，可申请加入（列表项同搜群列表 SearchGroupAdapter）
 */
public class HotGroupAdapter extends GroupAdapter<Group> {

    /**
     * Used only for its data and holders; the RecyclerView watches this adapter, so every change
     * calls notifyDataSetChanged here.
     */
    private final SearchGroupAdapter mList;

    public HotGroupAdapter(String keyword, List<Group> groups) {
        mList = new SearchGroupAdapter(keyword, toGroups(groups));
    }

    private static List<Group> toGroups(List<Group> groups) {
        // The copy keeps later changes to the caller's list out of the adapter; a null list stays
        // null.
        return groups == null ? null : new ArrayList<Group>(groups);
    }

    @Override
    public void setGroups(String keyword, List<Group> groups) {
        mList.replaceGroups(keyword, toGroups(groups));
        notifyDataSetChanged();
    }

    @Override
    public void addGroups(String keyword, List<Group> groups) {
        mList.appendGroups(keyword, toGroups(groups));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mList.createSearchGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as every holder comes from createSearchGroupViewHolder in
        // onCreateViewHolder.
        mList.bindViewHolder((SearchGroupAdapter.SearchGroupViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.getItemCount();
    }
}

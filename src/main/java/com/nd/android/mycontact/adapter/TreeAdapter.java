/*
 * Feeds a ListView with the visible nodes of an OrgTreeData, reading the count and the rows
 * straight from it on every call. Each row is a SelNodesItemView, bound with its node, the node
 * above it and the hosting activity as IOnSelectUserListener.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.view.SelNodesItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * Visible rows of an OrgTreeData as SelNodesItemView rows, whose check boxes ask the hosting
 * activity (an IOnSelectUserListener) for their state. OrgTreeAdapter shows the same rows otherwise.
 */
public class TreeAdapter extends BaseAdapter {

    /**
     * Not copied. After the tree expands or collapses, the owner must call notifyDataSetChanged
     * for the list to follow.
     */
    private final OrgTreeData mData;

    public TreeAdapter(OrgTreeData data) {
        mData = data;
    }

    public OrgTreeData getData() {
        return mData;
    }

    public TreeNode2 getNode(int position) {
        return mData.getVisibleNode(position);
    }

    @Override
    public int getCount() {
        return mData.getVisibleCount();
    }

    @Override
    public TreeNode2 getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move when nodes above expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // The activity behind the context must implement IOnSelectUserListener, or the cast at
        // bind throws ClassCastException.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        SelNodesItemView itemView = convertView == null
                ? (SelNodesItemView) LayoutInflater.from(context).inflate(R.layout.sel_node_tree_list_item, parent, false)
                : (SelNodesItemView) convertView;
        // Row 0 gets null as its previous node.
        TreeNode2 previous = position > 0 ? getNode(position - 1) : null;
        itemView.bind(context, getNode(position), previous, (IOnSelectUserListener) activity);
        return itemView;
    }
}

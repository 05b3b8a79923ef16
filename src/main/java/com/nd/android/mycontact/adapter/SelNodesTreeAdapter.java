/*
 * Shows the rows of a TreeNodeBinder as SelNodesItemView items for choosing users or nodes. For
 * each position, getView passes the item view the node, the node after it (null on the last row)
 * and the hosting activity as IOnSelectUserListener, and the item view draws itself from those.
 * getData exposes the binder so callers can change the tree and then refresh this adapter.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node;
import com.nd.android.mycontact.view.SelNodesItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SelNodesTreeAdapter extends BaseAdapter {

    private TreeNodeBinder mBinder;

    public SelNodesTreeAdapter(TreeNodeBinder data) {
        mBinder = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mBinder.getCount();
    }

    @Override
    public Node getItem(int position) {
        return mBinder.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the binder's visible rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = getItem(position);
        Node nextNode = null;
        // Only the last row gets a null next node; every other row sees its immediate successor.
        if (position + 1 < getCount()) {
            nextNode = getItem(position + 1);
        }
        convertView = getConvertView(node, nextNode, position, convertView, parent);
        return convertView;
    }

    private View getConvertView(Node node, Node nextNode, int position, View convertView, ViewGroup parent) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(parent.getContext());
        // The hosting activity must implement IOnSelectUserListener, or this cast throws.
        IOnSelectUserListener listener = (IOnSelectUserListener) activity;
        Context context = parent.getContext();
        SelNodesItemView treeItemView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sel_node_tree_list_item, parent, false);
            // Requires sel_node_tree_list_item to have a SelNodesItemView as its root. Otherwise
            // this cast throws.
            treeItemView = (SelNodesItemView) convertView;
        } else {
            treeItemView = (SelNodesItemView) convertView;
        }
        // Called for new and recycled views alike, so the item view must fully redraw its state
        // from these arguments.
        treeItemView.setData(context, node, nextNode, listener);
        return convertView;
    }
    
    public TreeNodeBinder getData() {
        return mBinder;
    }
}

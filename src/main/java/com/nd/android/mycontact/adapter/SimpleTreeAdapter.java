/*
 * Shows the nodes held by a TreeNodeBinder as TreeItemView rows. Each row is given its own node,
 * the node below it (null for the last row) and the multi-select flag. When constructed, the
 * adapter registers with the shared ListenersManager, so any selection change redraws the whole
 * list. clear() must be called when the adapter is no longer used, or the manager keeps it
 * registered.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node;
import com.nd.android.mycontact.view.TreeItemView;
import com.nd.app.factory.zjyx.R;

public class SimpleTreeAdapter extends BaseAdapter {

    private TreeNodeBinder mBinder;

    /**
     * False by default. It is read on each bind, and setMultiSelect does not refresh, so rows
     * change only once they are redrawn.
     */
    private boolean isMultiSelect;

    /*
     * 监听数据源发生变化后的回调，更新界面
     */
    private ListenersManager.OnSelectDataChangeListener onSelectDataChangeListener = new ListenersManager.OnSelectDataChangeListener() {
        @Override
        public void onChange(long userId, boolean isAdd) {
            notifyDataSetChanged();
        }
    };

    public SimpleTreeAdapter(TreeNodeBinder binder) {
        mBinder = binder;
        init();
    }

    private void init() {
        // Registers with the singleton manager; clear() undoes this registration.
        ListenersManager.getInstance().addDataChangeListener(onSelectDataChangeListener);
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
        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Node node = getItem(position);
        Node next = null;
        // next stays null for the last row.
        if (position + 1 < getCount()) {
            next = getItem(position + 1);
        }
        return getConvertView(node, next, convertView, parent);
    }

    private View getConvertView(Node node, Node next, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TreeItemView treeItemView;
        if (convertView == null) {
            // The tree_list_item layout's root must be a TreeItemView for this cast.
            treeItemView = (TreeItemView)LayoutInflater.from(context).inflate(R.layout.tree_list_item, parent, false);
        } else {
            treeItemView = (TreeItemView) convertView;
        }
        treeItemView.setData(context, node, next, isMultiSelect);
        return treeItemView;
    }

    public void clear() {
        // Unregisters from ListenersManager; after this the list no longer refreshes on selection
        // changes.
        ListenersManager.getInstance().removeDataChangeListener(onSelectDataChangeListener);
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }
}

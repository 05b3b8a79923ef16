/*
 * Shows the same visible OrgTreeData rows as TreeAdapter, but as TreeItemView rows driven by a
 * multi-select flag instead of the hosting activity. Each instance registers with the shared
 * ListenersManager when it is built. It then redraws on every selection change until clear()
 * removes it.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.view.TreeItemView;
import com.nd.app.factory.zjyx.R;

/**
 * Visible rows of an OrgTreeData as TreeItemView rows; user rows show a check box in multi-select
 * mode. Redraws when the shared selection changes, until clear().
 */
public class OrgTreeAdapter extends TreeAdapter {

    /**
     * False by default. setMultiSelect does not redraw, so set it before the list draws or notify
     * afterwards.
     */
    private boolean mMultiSelect;

    private final ListenersManager.OnSelectDataChangeListener mOnSelectDataChangeListener =
            new ListenersManager.OnSelectDataChangeListener() {
                @Override
                public void onChange(long userId, boolean isAdd) {
                    notifyDataSetChanged();
                }
            };

    public OrgTreeAdapter(OrgTreeData data) {
        super(data);
        // The registration lasts until clear(), so owners must call it when the list goes away.
        ListenersManager.getInstance().addDataChangeListener(mOnSelectDataChangeListener);
    }

    public void setMultiSelect(boolean multiSelect) {
        mMultiSelect = multiSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Recycled views are cast, so this list must only ever hold TreeItemView rows.
        TreeItemView itemView = convertView == null
                ? (TreeItemView) LayoutInflater.from(context).inflate(R.layout.tree_list_item, parent, false)
                : (TreeItemView) convertView;
        // Row 0 gets null as its previous node; each other row gets the node just above it.
        TreeNode2 previous = position > 0 ? getNode(position - 1) : null;
        itemView.bind(context, getNode(position), previous, mMultiSelect);
        return itemView;
    }

    /**
     * Stops listening to the selection.
     */
    public void clear() {
        ListenersManager.getInstance().removeDataChangeListener(mOnSelectDataChangeListener);
    }
}

/*
 * Builds the row views for an organization tree used to select users: getItemView maps NodeType
 * node or user to the selection layouts and wraps them in TreeItemView_SelNode or
 * TreeItemView_SelUser. Both builders are public, so callers can also make one row type directly
 * without going through the switch.
 */
package com.nd.android.im.orgtree_ui.interf.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.interf.IOrgTreeAdpterItemProvider;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.view.TreeItemView;
import com.nd.android.im.orgtree_ui.view.impl.TreeItemView_SelNode;
import com.nd.android.im.orgtree_ui.view.impl.TreeItemView_SelUser;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class OrgTreeAdpterItemProvider_SelUsers implements IOrgTreeAdpterItemProvider {
    public OrgTreeAdpterItemProvider_SelUsers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public TreeItemView getItemView(@NonNull NodeType nodeType, @NonNull ViewGroup parent) {
        TreeItemView itemView = null;
        // Only node and user get a view; any other value returns null, and a null nodeType throws
        // NullPointerException.
        switch (nodeType) {
            case node:
                itemView = getNodeItemView(parent);
                break;
            case user:
                itemView = getUserItemView(parent);
                break;
        }
        return itemView;
    }

    public TreeItemView getNodeItemView(@NonNull ViewGroup parent) {
        // The inflated view is not attached to parent; the caller adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_orgtree_item_sel_tree_node, parent, false);
        return new TreeItemView_SelNode(view);
    }

    public TreeItemView getUserItemView(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_orgtree_item_sel_tree_user, parent, false);
        return new TreeItemView_SelUser(view);
    }
}

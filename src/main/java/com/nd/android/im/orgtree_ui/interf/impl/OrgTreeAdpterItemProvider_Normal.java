/*
 * Builds the row views for an organization tree: getItemView picks a layout by NodeType, inflates
 * it against the parent and wraps it in the matching TreeItemView subtype, one for group nodes and
 * one for users.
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
import com.nd.android.im.orgtree_ui.view.impl.TreeItemView_Node;
import com.nd.android.im.orgtree_ui.view.impl.TreeItemView_User;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class OrgTreeAdpterItemProvider_Normal implements IOrgTreeAdpterItemProvider{
    public OrgTreeAdpterItemProvider_Normal() {
        // Boolean.FALSE unboxes to false, so this print never runs; the constructor only keeps a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public TreeItemView getItemView(@NonNull NodeType nodeType, @NonNull ViewGroup parent) {
        TreeItemView itemView = null;
        // Switching on a null nodeType throws NullPointerException; a value with no case here
        // leaves itemView null, hence the Nullable return.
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

    private TreeItemView getNodeItemView(@NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false resolves the layout's params against it but
        // leaves attaching the view to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_orgtree_item_tree_node, parent, false);
        return new TreeItemView_Node(view);
    }

    private TreeItemView getUserItemView(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_orgtree_item_tree_user, parent, false);
        return new TreeItemView_User(view);
    }
}

package com.nd.android.im.orgtree_ui.interf;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.view.TreeItemView;

/** Makes the row views of the org tree, by kind of node. */
public interface IOrgTreeAdpterItemProvider {
    TreeItemView getItemView(@NonNull NodeType nodeType, @NonNull ViewGroup parent);
}

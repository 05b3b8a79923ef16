/*
 * Base holder for tree rows whose nodes carry data of type T. Subclasses bind a node together with
 * the expand listener.
 */
package com.nd.android.im.orgtree_ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;

public abstract class TreeItemView<T> extends RecyclerView.ViewHolder {
    public TreeItemView(View itemView) {
        super(itemView);
    }

    public abstract void setData(ViewTreeNode<T> data, IOrgTreeExpandListener listener);

    /**
     * Empty here; subclasses may override it.
     */
    public void onViewRecycled(){

    }
}

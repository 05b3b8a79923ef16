/*
 * RecyclerView adapter over the flattened list of visible nodes held by a TreeNodeHelper. Each
 * position maps to the node at that index in getViewTreeNodes(). The node's NodeType value is the
 * view type, which onCreateViewHolder turns back into a NodeType so the provider can build the
 * matching TreeItemView. Count and binding read the helper's list live, so any change to that list
 * needs a matching notify call.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.interf.IOrgTreeAdpterItemProvider;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.view.TreeItemView;

/**
 * Adapter
 *
 */
public class OrgTreeAdapter extends RecyclerView.Adapter<TreeItemView> {

    private TreeNodeHelper mHelper;
    private IOrgTreeExpandListener mExpandListener;
    private IOrgTreeAdpterItemProvider mProvider;//子条目view构造器，通过子条目所代表的类型，构造对应的holder

    public OrgTreeAdapter(TreeNodeHelper helper, IOrgTreeExpandListener listener, IOrgTreeAdpterItemProvider provider) {
        this.mHelper = helper;
        this.mExpandListener = listener;
        this.mProvider = provider;
    }

    @Override
    public int getItemViewType(int position) {
        ViewTreeNode viewTreeNode = mHelper.getViewTreeNodes().get(position);
        // This int is turned back into a NodeType through NodeType.getType in onCreateViewHolder.
        return viewTreeNode.getNodeType().getValue();
    }

    @Override
    public TreeItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return mProvider.getItemView(NodeType.getType(viewType), parent);
    }

    @Override
    public void onBindViewHolder(TreeItemView holder, int position) {

        ViewTreeNode viewTreeNode = mHelper.getViewTreeNodes().get(position);
        // The holder gets the expand listener together with the node, so expand and collapse
        // requests from a row go straight to that listener.
        holder.setData(viewTreeNode, mExpandListener);
    }

    @Override
    public int getItemCount() {
        return mHelper.getViewTreeNodes().size();
    }

    @Override
    public void onViewRecycled(TreeItemView holder) {
        super.onViewRecycled(holder);
        // Lets the holder clear per-row state before the RecyclerView reuses it for another
        // position.
        holder.onViewRecycled();
    }
}

/*
 * Gives layout resource ids for node rows in SelectNodeItemViewProvider_SelNode mode, for both the
 * tree and the search list.
 */
package com.nd.android.im.orgtree_ui.interf.impl;

import com.nd.android.im.orgtree_ui.interf.ISelectNodeItemViewProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectNodeItemViewProvider_SelNode implements ISelectNodeItemViewProvider {
    public SelectNodeItemViewProvider_SelNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getNodeTreeItemViewLayoutId() {
        return R.layout.im_orgtree_sel_node_tree_item;
    }

    @Override
    public int getSearchNodeItemViewLayoutId() {
        // Same id as the tree row, so search results use the tree row layout.
        return R.layout.im_orgtree_sel_node_tree_item;
    }
}

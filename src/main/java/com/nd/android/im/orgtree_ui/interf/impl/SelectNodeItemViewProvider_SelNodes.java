/*
 * Gives layout resource ids for node rows in this selection mode; unlike
 * SelectNodeItemViewProvider_SelNode, tree and search rows use separate layouts.
 */
package com.nd.android.im.orgtree_ui.interf.impl;

import com.nd.android.im.orgtree_ui.interf.ISelectNodeItemViewProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectNodeItemViewProvider_SelNodes implements ISelectNodeItemViewProvider {
    public SelectNodeItemViewProvider_SelNodes() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getNodeTreeItemViewLayoutId() {
        return R.layout.im_orgtree_sel_nodes_tree_item;
    }

    @Override
    public int getSearchNodeItemViewLayoutId() {
        // Callers inflate this id themselves; the provider returns only ids, not views.
        return R.layout.im_orgtree_sel_nodes_search_item;
    }
}

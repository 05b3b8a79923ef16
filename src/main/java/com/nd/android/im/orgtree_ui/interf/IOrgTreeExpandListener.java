package com.nd.android.im.orgtree_ui.interf;

/** Told by a tree row that its node is to be loaded (first time) or expanded/folded. */
public interface IOrgTreeExpandListener {
    void loadSubNode(long nodeId, long orgId, int position);

    void expandOrgUnexpand(long nodeId, int position);
}

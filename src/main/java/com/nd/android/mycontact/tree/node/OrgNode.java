package com.nd.android.mycontact.tree.node;

/**
 * A row of the org tree as OrgTreeView_New sees it; every TreeNode2 is one.
 */
public interface OrgNode {

    String getName();

    int getLevel();

    /**
     * Whether the node has children still to load.
     */
    boolean hasChildren();

    boolean isFolder();
}

// Stand-in for the org-tree adapter of the IM org tree (com.nd.android.im.orgtree_adapter), absent from the sources: a node (department) that a user belongs to.
package com.nd.android.im.orgtree_adapter;

public interface INodeItem {
    long getNodeId();

    String getNodeName();

    long getObjId();
}

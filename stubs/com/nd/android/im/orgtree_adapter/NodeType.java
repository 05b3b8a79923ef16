// Stand-in for the org-tree adapter of the IM org tree (com.nd.android.im.orgtree_adapter), absent from the sources: the kind of an org node.
package com.nd.android.im.orgtree_adapter;

public enum NodeType {
    Org, Department, Unknown
}

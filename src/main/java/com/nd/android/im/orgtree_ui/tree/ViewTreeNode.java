package com.nd.android.im.orgtree_ui.tree;

/** One row of the tree as shown: a node whose parents are all expanded. */
public class ViewTreeNode<T> {
    private final TreeNode<T> mTreeNode;

    public ViewTreeNode(TreeNode<T> treeNode) {
        mTreeNode = treeNode;
    }

    public TreeNode<T> getTreeNode() {
        return mTreeNode;
    }

    public long getNodeId() {
        return mTreeNode.getNodeId();
    }

    public NodeType getNodeType() {
        return mTreeNode.getNodeType();
    }

    public boolean isExpand() {
        return mTreeNode.isExpand();
    }

    public boolean isHasLoadChildren() {
        return mTreeNode.isHasLoadChildren();
    }

    public int getLevel() {
        return mTreeNode.getLevel();
    }
}

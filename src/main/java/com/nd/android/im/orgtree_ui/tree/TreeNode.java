package com.nd.android.im.orgtree_ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the org tree (an org, an org node or a user) with its data, its parent and the children loaded so
 * far; {@link TreeNodeHelper} keeps the tree and the rows shown of it.
 */
public class TreeNode<T> {
    private long mNodeId;
    private NodeType mNodeType = NodeType.none;
    private T mData;
    private boolean mOrg;
    private int mUserAmount;
    private boolean mHasLoadChildren;
    private boolean mExpand;
    private int mLevel;
    private TreeNode mParent;
    private final List<TreeNode> mChildren = new ArrayList<>();

    public long getNodeId() {
        return mNodeId;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

    public NodeType getNodeType() {
        return mNodeType;
    }

    public void setNodeType(NodeType nodeType) {
        mNodeType = nodeType;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public boolean isOrg() {
        return mOrg;
    }

    public void setOrg(boolean org) {
        mOrg = org;
    }

    public int getUserAmount() {
        return mUserAmount;
    }

    public void setUserAmount(int userAmount) {
        mUserAmount = userAmount;
    }

    public boolean isHasLoadChildren() {
        return mHasLoadChildren;
    }

    public void setHasLoadChildren(boolean hasLoadChildren) {
        mHasLoadChildren = hasLoadChildren;
    }

    public boolean isExpand() {
        return mExpand;
    }

    void setExpand(boolean expand) {
        mExpand = expand;
    }

    /** 1 for the nodes at the top of the tree, one more for each level below. */
    public int getLevel() {
        return mLevel;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    /** Replaces the children: each gets this node as parent and the level below it. */
    void setChildren(List<TreeNode> children) {
        mChildren.clear();
        for (TreeNode child : children) {
            child.mParent = this;
            child.mLevel = mLevel + 1;
            mChildren.add(child);
        }
        mHasLoadChildren = true;
    }
}

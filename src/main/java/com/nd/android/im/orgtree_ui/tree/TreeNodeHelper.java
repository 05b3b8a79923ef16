package com.nd.android.im.orgtree_ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the org tree below a virtual root (id 0) and the rows shown of it: the top nodes and, under each expanded
 * node, its children. The "my org" node, when shown, is the last top node.
 */
public class TreeNodeHelper {
    private final TreeNode mRoot = new TreeNode();
    private final List<ViewTreeNode> mViewTreeNodes = new ArrayList<>();
    private boolean mShowMyOrg;
    private TreeNode mMyOrg;

    public TreeNodeHelper() {
        this(false);
    }

    public TreeNodeHelper(boolean showMyOrg) {
        mShowMyOrg = showMyOrg;
        mRoot.setExpand(true);
    }

    public void setShowMyOrg(boolean showMyOrg) {
        mShowMyOrg = showMyOrg;
    }

    public TreeNode getMyOrg() {
        return mMyOrg;
    }

    public void setMyOrg(TreeNode myOrg) {
        mMyOrg = myOrg;
    }

    /** The rows shown, top to bottom. */
    public List<ViewTreeNode> getViewTreeNodes() {
        return mViewTreeNodes;
    }

    public ViewTreeNode getViewTreeNodeByPosition(int position) {
        return position >= 0 && position < mViewTreeNodes.size() ? mViewTreeNodes.get(position) : null;
    }

    /**
     * Hangs the children under the node of the id (0: the top of the tree; position: its row, -1 for the top) and
     * shows them if that node is expanded.
     */
    public void setChildren(long parentNodeId, List<TreeNode> children, int position) {
        TreeNode parent = null;
        if (position >= 0 && position < mViewTreeNodes.size()
                && mViewTreeNodes.get(position).getNodeId() == parentNodeId) {
            parent = mViewTreeNodes.get(position).getTreeNode();
        } else if (parentNodeId == 0 && position < 0) {
            parent = mRoot;
        } else {
            parent = findTreeNode(parentNodeId);
        }
        if (parent == null) {
            return;
        }
        parent.setChildren(children);
        refreshViewTreeNodes();
    }

    /** Expands the node of the row, or folds it when it is expanded. */
    public void expandOrUnexpand(int position) {
        ViewTreeNode viewTreeNode = getViewTreeNodeByPosition(position);
        if (viewTreeNode == null) {
            return;
        }
        TreeNode treeNode = viewTreeNode.getTreeNode();
        treeNode.setExpand(!treeNode.isExpand());
        refreshViewTreeNodes();
    }

    /** The node of the id anywhere in the loaded tree (the first one met, top down), or null. */
    public TreeNode findTreeNode(long nodeId) {
        if (nodeId == 0) {
            return mRoot;
        }
        return find(mRoot, nodeId);
    }

    private TreeNode find(TreeNode parent, long nodeId) {
        for (Object object : parent.getChildren()) {
            TreeNode child = (TreeNode) object;
            if (child.getNodeId() == nodeId) {
                return child;
            }
            TreeNode found = find(child, nodeId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the node of the id, or -1. */
    public int findViewNodePositionByNodeId(long nodeId) {
        for (int i = 0; i < mViewTreeNodes.size(); i++) {
            if (mViewTreeNodes.get(i).getNodeId() == nodeId) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the "my org" node (the last top node of its id), or Integer.MAX_VALUE when it is not shown. */
    public int getPositionMyOrg() {
        if (!mShowMyOrg || mMyOrg == null) {
            return Integer.MAX_VALUE;
        }
        for (int i = mViewTreeNodes.size() - 1; i >= 0; i--) {
            ViewTreeNode viewTreeNode = mViewTreeNodes.get(i);
            if (viewTreeNode.getLevel() == 1 && viewTreeNode.getNodeId() == mMyOrg.getNodeId()) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /** The users of the top nodes added up (their counts by the chosen tags), "my org" not counted. */
    public int getTotalAmountByTags() {
        int total = 0;
        List children = mRoot.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TreeNode child = (TreeNode) children.get(i);
            if (mShowMyOrg && mMyOrg != null && i == children.size() - 1 && child.getNodeId() == mMyOrg.getNodeId()) {
                continue;
            }
            total += child.getUserAmount();
        }
        return total;
    }

    private void refreshViewTreeNodes() {
        mViewTreeNodes.clear();
        addShown(mRoot);
    }

    @SuppressWarnings("unchecked")
    private void addShown(TreeNode parent) {
        for (Object object : parent.getChildren()) {
            TreeNode child = (TreeNode) object;
            mViewTreeNodes.add(new ViewTreeNode(child));
            if (child.isExpand()) {
                addShown(child);
            }
        }
    }
}

package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.tree.node.OrgNode;
import com.nd.android.mycontact.tree.node.TreeNode2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The org tree of one presenter: its top-level nodes with their linked subtrees, and the flat list
 * of visible rows (pre-order, descending only into expanded nodes) that the adapters show. The
 * lists are replaced, not changed in place, so a reader on the main thread never sees one half
 * built while a presenter fills the tree on its worker thread.
 */
public class OrgTreeData {

    private volatile List<TreeNode2> mRoots = Collections.emptyList();
    private volatile List<TreeNode2> mVisible = Collections.emptyList();

    /**
     * Replaces the tree with the given nodes, linked by their ids and parent ids; nodes down to
     * expandDepth are opened (the top level is depth 1, so 0 opens none).
     */
    public synchronized void addNodes(List<? extends TreeNode2> nodes, int expandDepth) {
        List<TreeNode2> roots = new ArrayList<TreeNode2>();
        for (TreeNode2 node : TreeFlattener.flatten(nodes, expandDepth)) {
            if (node.isRoot()) {
                roots.add(node);
            }
        }
        mRoots = roots;
        refresh();
    }

    /**
     * Appends child under parent; it shows when parent is expanded.
     */
    public synchronized void addChild(TreeNode2 parent, TreeNode2 child) {
        if (parent == null || child == null) {
            return;
        }
        parent.getChildren().add(child);
        child.setParent(parent);
        refresh();
    }

    /**
     * The node with this id anywhere in the tree, visible or not, or null.
     */
    public synchronized TreeNode2 findNode(long id) {
        return find(mRoots, id);
    }

    public TreeNode2 getNode(long id) {
        return findNode(id);
    }

    private static TreeNode2 find(List<TreeNode2> nodes, long id) {
        for (TreeNode2 node : nodes) {
            if (node.getId() == id) {
                return node;
            }
            TreeNode2 found = find(node.getChildren(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the node so its children show; a null node is ignored.
     */
    public synchronized void expand(TreeNode2 node) {
        if (node != null) {
            node.setExpanded(true);
            refresh();
        }
    }

    /**
     * Opens or closes the visible node at position. A node with no children yet is opened too, so
     * the children its presenter loads next show under it.
     */
    public synchronized void expandOrCollapse(int position) {
        List<TreeNode2> visible = mVisible;
        if (position >= 0 && position < visible.size()) {
            TreeNode2 node = visible.get(position);
            node.setExpanded(!node.isExpanded());
            refresh();
        }
    }

    public void select(int position) {
        expandOrCollapse(position);
    }

    public void toggle(int position) {
        expandOrCollapse(position);
    }

    /**
     * Row of the node among the visible ones, -1 when hidden or absent.
     */
    public int indexOf(OrgNode node) {
        return mVisible.indexOf(node);
    }

    public int getVisibleCount() {
        return mVisible.size();
    }

    public TreeNode2 getVisibleNode(int position) {
        return mVisible.get(position);
    }

    private void refresh() {
        List<TreeNode2> rows = new ArrayList<TreeNode2>();
        appendVisible(rows, mRoots);
        mVisible = TreeFlattener.filterVisible(rows);
    }

    private static void appendVisible(List<TreeNode2> rows, List<TreeNode2> nodes) {
        for (TreeNode2 node : nodes) {
            rows.add(node);
            if (node.isExpanded()) {
                appendVisible(rows, node.getChildren());
            }
        }
    }
}

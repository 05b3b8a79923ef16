/*
 * Turns a flat list of tree nodes into display order. flatten() first links each node to its
 * parent by matching parent ids against ids, then takes the nodes whose isRoot() holds and walks
 * each one depth-first, expanding nodes down to the requested depth. filterVisible() then keeps
 * only the nodes that should be shown and refreshes their icons.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility to flat node tree list to one-dim list.
 */
public class TreeFlattener {
    /**
     * Example: input A(id 1), B(pId 1), C(pId 1), D(pId 2), with pMaxExpandDepth 1, only A root
     * and none of them leaves, yields [A, B, D, C], and only A is marked expanded.
     */
    public static List<TreeNode2> flatten(List<? extends TreeNode2> pList,
            int pMaxExpandDepth) {
        // connect
        List<TreeNode2> nodes = linkParents(pList);
        // collect top level
        List<TreeNode2> topNodes = collectTopLevel(nodes);
        // append child nodes
        List<TreeNode2> flattenedList = new ArrayList<TreeNode2>();
        for (TreeNode2 item : topNodes) {
            appendNode(flattenedList, item, pMaxExpandDepth, 1);
        }
        return flattenedList;
    }

    public static List<TreeNode2> filterVisible(List<TreeNode2> pList) {
        List<TreeNode2> visibleList = new ArrayList<TreeNode2>();
        for (TreeNode2 item : pList) {
            // A node is kept if either isRoot() or isParentExpanded() holds; its icon is refreshed
            // before it is added.
            if (item.isRoot() || item.isParentExpanded()) {
                updateIcon(item);
                visibleList.add(item);
            }
        }
        return visibleList;
    }

    /**
     * Compares every pair once, which is O(n²); children end up in input order whether they come
     * before or after their parent. Links are only added, never cleared, and with duplicate ids a
     * child joins every matching node while its parent is the last one linked.
     */
    private static List<TreeNode2> linkParents(
            List<? extends TreeNode2> pList) {
        List<TreeNode2> nodes = new ArrayList<TreeNode2>();
        for (TreeNode2 node : pList) {
            TreeNode2 idNode = node;
            nodes.add(idNode);
        }
        for (int i = 0; i < nodes.size(); i++) {
            TreeNode2 oneNode = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                TreeNode2 twoNode = nodes.get(j);
                if (twoNode.getPId() == oneNode.getId()) {
                    oneNode.getChildren().add(twoNode);
                    twoNode.setParent(oneNode);
                } else if (twoNode.getId() == oneNode.getPId()) {
                    twoNode.getChildren().add(oneNode);
                    oneNode.setParent(twoNode);
                }
            }
        }
        // Icons set here reflect expansion before flatten() expands anything; filterVisible()
        // refreshes them later.
        for (TreeNode2 node : nodes) {
            updateIcon(node);
        }
        return nodes;
    }

    private static List<TreeNode2> collectTopLevel(List<TreeNode2> nodes) {
        List<TreeNode2> topNodes = new ArrayList<TreeNode2>();
        for (TreeNode2 node : nodes) {
            if (node.isRoot()) {
                topNodes.add(node);
            }
        }
        return topNodes;
    }

    /**
     * Append node into specified list with all the child nodes.
     */
    public static void appendNode(List<TreeNode2> pOut, TreeNode2 pNode,
            int pMaxExpandDepth, int pCurDepth) {
        appendNodeAt(pOut, pNode, pMaxExpandDepth, pCurDepth, -1);
    }

    /**
     * Append node into specified list with all the child nodes.
     */
    public static void appendNodeAt(List<TreeNode2> pOut, TreeNode2 pNode,
            int pMaxExpandDepth, int pCurDepth, int pIndex) {
        // Only pNode itself goes to pIndex; its descendants go through appendNode with -1 and so
        // land at the end of pOut.
        if (pIndex < 0) {
            pOut.add(pNode);
        } else {
            pOut.add(pIndex, pNode);
        }
        // Top nodes start at depth 1, so pMaxExpandDepth 0 expands nothing, and nodes deeper than
        // the limit keep whatever expanded state they already had.
        if (pMaxExpandDepth >= pCurDepth) {
            pNode.setExpanded(true);
        }

        // Children are appended recursively right after their parent unless isLeaf() holds, which
        // gives depth-first pre-order.
        if (!pNode.isLeaf()) {
            for (int i = 0; i < pNode.getChildren().size(); i++) {
                TreeNode2 child = pNode.getChildren().get(i);
                appendNode(pOut, child, pMaxExpandDepth, pCurDepth + 1);
            }
        }
    }

    /**
     * A UserNode gets -1 as its icon; any other node shows the expand icon only when it has
     * children and is expanded.
     */
    private static void updateIcon(TreeNode2 pNode) {
        if (pNode instanceof UserNode) {
            pNode.setIcon(-1);
        } else if (pNode.getChildren().size() > 0 && pNode.isExpanded()) {
            pNode.setIcon(R.drawable.tree_node_icon_expand);
        } else {
            pNode.setIcon(R.drawable.tree_node_icon_normal);
        }
    }
}

package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.tree.node.Node;
import com.nd.android.mycontact.tree.node.Node_User;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Links Node lists into a tree and flattens it in pre-order for TreeNodeBinder; the Node
 * counterpart of TreeFlattener.
 */
public class TreeHelper {

    /**
     * Links the nodes by id and parent id and returns them in pre-order, expanding the levels up to
     * defaultExpandLevel (the roots are level 1, so 0 expands none).
     */
    public static List<Node> getSortedNodes(List<? extends Node> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> result = new ArrayList<Node>();
        List<Node> nodes = linkParents(datas);
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1, -1);
            }
        }
        return result;
    }

    /**
     * The nodes that are roots or whose parent is expanded, with their icons refreshed.
     */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * Adds the node with its subtree to nodes, the node itself at index (appended when index is
     * negative) and its descendants after it in pre-order.
     */
    public static void addNode(List<Node> nodes, Node node, int defaultExpandLevel, int currentLevel, int index) {
        if (index < 0) {
            nodes.add(node);
        } else {
            nodes.add(index, node);
        }
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        if (node.isLeaf()) {
            return;
        }
        int at = index < 0 ? -1 : index + 1;
        for (Node child : node.getChildren()) {
            addNode(nodes, child, defaultExpandLevel, currentLevel + 1, at);
            if (at >= 0) {
                at = nodes.indexOf(child) + subtreeSize(child);
            }
        }
    }

    private static int subtreeSize(Node node) {
        int size = 1;
        for (Node child : node.getChildren()) {
            size += subtreeSize(child);
        }
        return size;
    }

    private static List<Node> linkParents(List<? extends Node> datas) {
        List<Node> nodes = new ArrayList<Node>(datas);
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node m = nodes.get(j);
                if (m.getpId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId() == n.getpId()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        for (Node node : nodes) {
            setNodeIcon(node);
        }
        return nodes;
    }

    private static void setNodeIcon(Node node) {
        if (node instanceof Node_User) {
            node.setIcon(-1);
        } else if (node.getChildren().size() > 0 && node.isExpand()) {
            node.setIcon(R.drawable.tree_node_icon_expand);
        } else {
            node.setIcon(R.drawable.tree_node_icon_normal);
        }
    }
}

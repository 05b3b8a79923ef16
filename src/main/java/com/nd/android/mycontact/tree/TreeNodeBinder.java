/*
 * Keeps a tree as two lists: mAllNodes holds every node in the order TreeHelper sorts them, and
 * mNodes holds the visible subset that positions refer to. setData must run first, because the
 * other methods read both lists and lock on mAllNodes. Expanding or collapsing flips a node's flag
 * and rebuilds mNodes from mAllNodes, while adding a node updates the parent and child links and
 * inserts into mAllNodes only.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.tree.node.Node;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeBinder {
    protected List<Node> mNodes;
    protected List<Node> mAllNodes;


    /**
     * @param datas
     * @param defaultExpandLeval 默认展开几级树
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public void setData(List<? extends Node> datas, int defaultExpandLeval) throws IllegalArgumentException,
            IllegalAccessException {
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLeval);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
    }

    /**
     * 为指定父节点添加一个子节点
     *
     * @param parentNode
     * @param childNode
     */
    public void addNode(Node parentNode, Node childNode) {
        synchronized (mAllNodes){
            try {
                // A parent with no child list gets a new one, which is set back on the parent so
                // the link is kept.
                List<Node> childs = parentNode.getChildren();
                if(childs == null)
                    childs = new ArrayList<Node>();
                childs.add(childNode);
                parentNode.setChildren(childs);
                childNode.setParent(parentNode);

                addNodeToAll(parentNode, childNode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finds the parent in mAllNodes, then walks past the following nodes with a deeper level,
     * which are its descendants. Example: a parent at index 2 with level 1, followed by levels 2,
     * 2, 1, gives pos 3, then 4, then stops at 5.
     */
    private void addNodeToAll(Node parentNode, Node childNode){
        int pos = -1;
        for (int i = 0; i < mAllNodes.size(); i++) {
            Node node = mAllNodes.get(i);
            if(node.getId() == parentNode.getId()){
                pos = i + 1;
                while (pos < mAllNodes.size() && mAllNodes.get(pos).getLevel() > parentNode.getLevel()) {
                    pos++;
                }
                break;
            }
        }


        // Index is the position just after the parent's whole subtree, so the new node follows
        // all existing descendants. mNodes is not rebuilt here, so the node appears only
        // after the next expand or collapse.
        TreeHelper.addNode(mAllNodes, childNode, 0, parentNode.getLevel() + 1, pos >= 0 ? pos : parentNode.getChildren().size());
    }


    /**
     * 剔除或者添加，该节点的所有子节点
     *
     * @param position
     */
    public boolean expandOrCollapse(int position) {
        synchronized (mAllNodes){
            //更新数据
            Node n = mNodes.get(position);
            if (n != null) {// 排除传入参数错误异常
                // Leaves cannot toggle; true tells the caller that the visible list was rebuilt.
                if (!n.isLeaf()) {
                    n.setExpand(!n.isExpand());
                    mNodes = TreeHelper.filterVisibleNode(mAllNodes);
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * 根据前标展开节点
     */
    public void expandNode(int position){
        synchronized (mAllNodes){
            if(position < mNodes.size()){
                Node n = mNodes.get(position);
                if (n != null) {// 排除传入参数错误异常
                    if (!n.isLeaf()) {
                        n.setExpand(true);
                        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
                    }
                }
            }
        }
    }

    /**
     * 展开指定节点，返回其在可见节点中的位置
     */
    public int expandNode(Node n ){
        synchronized (mAllNodes){
            if (n != null) {// 排除传入参数错误异常
                if (!n.isLeaf()) {
                    n.setExpand(true);
                    mNodes = TreeHelper.filterVisibleNode(mAllNodes);
                    // Gives the position in the rebuilt visible list, or -1 when the node is not
                    // in it.
                    return mNodes.indexOf(n);
                }
            }

            return -1;
        }
    }

    public int getCount() {
        return mNodes.size();
    }


    /**
     * 获取指定位置的可见节点
     *
     * @param position
     * @return
     */
    public Node getItem(int position) {
        return mNodes.get(position);
    }

    public Node getItemById(long id) {
        // Linear scan over all nodes, visible or not; the first node with the id wins, and null
        // means none matched.
        for (Node item : mAllNodes) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }
}

package com.nd.android.mycontact.tree.node;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the tree that TreeNodeBinder shows: id, parent id and label, with its parent and children
 * linked by TreeHelper. The level is counted from the root (0).
 */
public class Node {

	private long id;
	private long pId;
	private String name;
	private int icon = -1;
	private boolean isExpand;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node() {
	}

	public void initNode(long id, long pId, String label) {
		this.id = id;
		this.pId = pId;
		this.name = label;
	}

	public long getId() {
		return id;
	}

	public long getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isParentExpand() {
		return parent != null && parent.isExpand();
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * Collapsing a node collapses its whole subtree, so no child stays open under a closed parent.
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (!isExpand) {
			for (Node node : children) {
				node.setExpand(false);
			}
		}
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setChildren(List<Node> children) {
		this.children = children;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}
}

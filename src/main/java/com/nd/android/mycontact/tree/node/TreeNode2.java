package com.nd.android.mycontact.tree.node;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the org tree held by OrgTreeData: id, parent id and label, linked to its parent and
 * children. Children are loaded on demand, so a non-user node without children still needs loading.
 */
public class TreeNode2 implements OrgNode {

	private long id;
	private long pId;
	private String name;
	private int icon = -1;
	private boolean expanded;
	private boolean checkBoxHidden;
	private TreeNode2 parent;
	private List<TreeNode2> children = new ArrayList<TreeNode2>();

	void init(long id, long pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	/**
	 * The organization this node stands for; a plain node is its own organization id.
	 */
	public long getOrgId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public int getIconRes() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * Depth below the top level, which is 0.
	 */
	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public int getDepth() {
		return getLevel();
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Collapsing a node collapses its whole subtree.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (!expanded) {
			for (TreeNode2 child : children) {
				child.setExpanded(false);
			}
		}
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isParentExpanded() {
		return parent != null && parent.isExpanded();
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * True for a node whose children have not been loaded yet.
	 */
	public boolean needLoadChildren() {
		return children.isEmpty();
	}

	@Override
	public boolean hasChildren() {
		return needLoadChildren();
	}

	/**
	 * A folder is a node whose content still has to be loaded.
	 */
	public boolean isFolder() {
		return needLoadChildren();
	}

	/**
	 * A header is an opened node, shown above its children.
	 */
	public boolean isHeader() {
		return isExpanded();
	}

	public boolean isCheckBoxHidden() {
		return checkBoxHidden;
	}

	public void setCheckBoxHidden(boolean checkBoxHidden) {
		this.checkBoxHidden = checkBoxHidden;
	}

	public List<TreeNode2> getChildren() {
		return children;
	}

	public TreeNode2 getParent() {
		return parent;
	}

	public void setParent(TreeNode2 parent) {
		this.parent = parent;
	}

	/** parent id */
	public long getPId() {
		return pId;
	}
}

package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * Tree node of a department, carrying the OrgNode it was built from.
 */
public class Node_Depart extends Node {

	private OrgNode mNode;

	public OrgNode getNode() {
		return mNode;
	}

	public void setNode(OrgNode node) {
		mNode = node;
	}

	/**
	 * True while the children are not loaded yet (the node may still have sub-departments), else
	 * whether one of the loaded children is a department.
	 */
	public boolean isHasSonDepartNode() {
		if (getChildren().isEmpty()) {
			return true;
		}
		for (Node child : getChildren()) {
			if (child instanceof Node_Depart) {
				return true;
			}
		}
		return false;
	}
}

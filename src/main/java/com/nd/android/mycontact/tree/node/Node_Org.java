package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.Organization;

/**
 * Tree node of an organization, carrying the Organization and its known user count.
 */
public class Node_Org extends Node {

	private Organization mOrg;
	private long mUserCount;

	public Organization getOrg() {
		return mOrg;
	}

	public void setOrg(Organization org) {
		mOrg = org;
	}

	public void setUserCount(long userCount) {
		mUserCount = userCount;
	}

	/**
	 * True while the children are not loaded yet, else whether one of the loaded children is an
	 * organization.
	 */
	public boolean getHasSonOrg() {
		if (getChildren().isEmpty()) {
			return true;
		}
		for (Node child : getChildren()) {
			if (child instanceof Node_Org) {
				return true;
			}
		}
		return false;
	}
}

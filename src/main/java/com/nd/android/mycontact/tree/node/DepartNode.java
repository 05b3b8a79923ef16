package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * Tree node of a department, carrying the OrgNode it was built from.
 */
public class DepartNode extends TreeNode2 {

	private OrgNode mOrgNode;

	public OrgNode getOrgNode() {
		return mOrgNode;
	}

	public void setOrgNode(OrgNode orgNode) {
		mOrgNode = orgNode;
	}

	/**
	 * The users of the department as the server counts them, 0 without an OrgNode.
	 */
	public long getUserCount() {
		return mOrgNode == null ? 0 : mOrgNode.getUserAmount();
	}

	@Override
	public long getOrgId() {
		return mOrgNode == null ? super.getOrgId() : mOrgNode.getOrgId();
	}
}

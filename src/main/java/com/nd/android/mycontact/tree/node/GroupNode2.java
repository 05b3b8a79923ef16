package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.Organization;

/**
 * Tree node of an organization (a group of departments and users), with its known user count.
 */
public class GroupNode2 extends TreeNode2 {

	private Organization mOrganization;
	private long mUserAmount;

	public void setOrganization(Organization organization) {
		mOrganization = organization;
	}

	public void setUserAmount(long userAmount) {
		mUserAmount = userAmount;
	}

	public long getUserCount() {
		return mUserAmount;
	}

	public long getMemberCount() {
		return mUserAmount;
	}

	@Override
	public long getOrgId() {
		return mOrganization == null ? super.getOrgId() : mOrganization.getOrgId();
	}
}

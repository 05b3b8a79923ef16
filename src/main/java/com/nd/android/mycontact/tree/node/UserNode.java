package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.User;

/**
 * Tree node of a user; it has no children to load.
 */
public class UserNode extends TreeNode2 {

	private User mUser;

	public User getUser() {
		return mUser;
	}

	public void setUser(User user) {
		mUser = user;
	}

	@Override
	public boolean needLoadChildren() {
		return false;
	}
}

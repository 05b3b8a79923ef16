/*
 * Node that carries the account User it represents, set after construction through setObjData.
 */
package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.User;

public class Node_User extends Node {

	private User mUser;

	public User getUser() {
		return mUser;
	}

	public void setObjData(User user) {
		mUser = user;
	}
	
	
}

package com.nd.android.mycontact.tree.node;

/**
 * Kinds of TreeNode2 that NodeFactory.createNode creates.
 */
public enum NodeType2 {
	User,
	Depart,
	Org
}

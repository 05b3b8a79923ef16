package com.nd.android.mycontact.tree.node;

/**
 * Kinds of Node that NodeFactory creates: a user, a department, an organization, or a plain node.
 */
public enum NodeType {
	User,
	Depart,
	Org,
	Default
}

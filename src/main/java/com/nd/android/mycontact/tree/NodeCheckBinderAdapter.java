/*
 * Adapts TreeNodeBinder and the Node parent and child links to NodeCheckStateDataIter, so
 * check-state code can walk parents and children either by node or by id.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.inter.NodeCheckStateDataIter;
import com.nd.android.mycontact.tree.node.Node;

import java.util.List;

public class NodeCheckBinderAdapter implements NodeCheckStateDataIter<Node> {

	private TreeNodeBinder mBinder;
	public NodeCheckBinderAdapter(TreeNodeBinder binder) {
		this.mBinder = binder;
	}

	@Override
	public long getId(Node node) {
		return node.getId();
	}

	@Override
	public Node getParent(Node son) {
		return son.getParent();
	}

	@Override
	public Node getParent(long sonId) {
		// Id lookups search every node in the binder, hidden ones included, and give null for an
		// unknown id instead of throwing.
		Node son = mBinder.getItemById(sonId);
		return son == null ? null : son.getParent();
	}

	@Override
	public Node getItem(long id) {
		return mBinder.getItemById(id);
	}

	@Override
	public List<Node> getSons(Node parent) {
		return parent.getChildren();
	}

	@Override
	public List getSonsByPid(long pId) {
		Node parent = mBinder.getItemById(pId);
		return parent == null ? null : parent.getChildren();
	}

}

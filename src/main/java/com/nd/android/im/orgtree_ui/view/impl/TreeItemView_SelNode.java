/*
 * Adds a checkbox to the node row for selecting a whole organization node. After the parent binds
 * the row, the checkbox is shown only when the node's loaded children include a user. Its enabled
 * state, checked state and clicks go through the hosting activity, cast to
 * ISelectUserOrgTreeCallback and keyed by node id.
 */
package com.nd.android.im.orgtree_ui.view.impl;

import android.view.View;

import com.nd.android.im.orgtree_ui.bean.OrgTreeNodeInfo;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.interf.ISelectUserOrgTreeCallback;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeNode;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.view.CustCheckBox;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

public class TreeItemView_SelNode extends TreeItemView_Node {
	private CustCheckBox mCheckBox;

	public TreeItemView_SelNode(View itemView) {
		super(itemView);
		mCheckBox = (CustCheckBox)itemView.findViewById(R.id.ccb_check);
	}

	/**
	 * True only when children are loaded and at least one direct child has the user node type; an
	 * unloaded node or an empty child list gives false.
	 */
	private boolean isVisible(ViewTreeNode<OrgTreeNodeInfo> data) {
		if(data.isHasLoadChildren()){
			List<TreeNode> treeNodes = data.getTreeNode().getChildren();
			if(treeNodes != null && !treeNodes.isEmpty()){
				for (TreeNode treeNode : treeNodes) {
					if(treeNode.getNodeType() == NodeType.user){
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void setData(final ViewTreeNode<OrgTreeNodeInfo> data,
			IOrgTreeExpandListener listener) {
		super.setData(data, listener);
		if(isVisible(data)){
			mCheckBox.setVisibility(View.VISIBLE);
			// When this is null, the checkbox is made visible but keeps the enabled state, checked
			// state and listener from its previous bind.
			final ISelectUserOrgTreeCallback callback = (ISelectUserOrgTreeCallback) StyleUtils.contextWrapperToActivity(itemView.getContext());
			if(callback != null){
                if (!callback.isNodeCheckable(data.getNodeId())) {
                	mCheckBox.setEnabled(false);
                } else {
                	mCheckBox.setEnabled(true);
                	mCheckBox.setState(callback.getNodeState(data.getNodeId()));
                }
				mCheckBox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// Sends the checkbox state as read at click time.
						callback.checkNode(data.getNodeId(), mCheckBox.getState());
					}
				});
			}
		} else {
			// INVISIBLE, unlike GONE, keeps the checkbox's layout space.
			mCheckBox.setVisibility(View.INVISIBLE);
		}
		
	}

}

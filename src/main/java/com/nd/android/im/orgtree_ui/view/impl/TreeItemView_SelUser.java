/*
 * Adds a checkbox to the user row; its enabled and checked state come from the hosting activity as
 * ISelectUserOrgTreeCallback, keyed by node id. No click listener is set on the checkbox here.
 */
package com.nd.android.im.orgtree_ui.view.impl;

import android.view.View;

import com.nd.android.im.orgtree_ui.bean.OrgTreeUserInfo;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.interf.ISelectUserOrgTreeCallback;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.view.CustCheckBox;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

public class TreeItemView_SelUser extends TreeItemView_User {
	private CustCheckBox mCheckBox;

	public TreeItemView_SelUser(View itemView) {
		super(itemView);
		mCheckBox = (CustCheckBox)itemView.findViewById(R.id.ccb_check);
	}

	@Override
	public void setData(final ViewTreeNode<OrgTreeUserInfo> data,
			IOrgTreeExpandListener listener) {
		super.setData(data, listener);
		final ISelectUserOrgTreeCallback callback = (ISelectUserOrgTreeCallback) StyleUtils.contextWrapperToActivity(itemView.getContext());
		if(callback != null){
            // A non-checkable user gets a disabled box and its state is not updated, so it keeps
            // whatever state the recycled row last had. The same applies to everything when the
            // callback is null.
            if (!callback.isUserCheckable(data.getNodeId())) {
            	mCheckBox.setEnabled(false);
            } else {
            	mCheckBox.setEnabled(true);
            	mCheckBox.setState(callback.getUserState(data.getNodeId()));
            }
		}
		
	}



}

/*
 * Shows a search result row with a checkbox whose look comes from the hosting activity. That
 * activity must also implement ISelectUserOrgTreeCallback.
 */
package com.nd.android.im.orgtree_ui.view;

import android.view.View;

import com.nd.android.im.orgtree_ui.interf.ISelectUserOrgTreeCallback;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.social3.org.UserInfo;

/**
 * 带选择框的组织树搜索item
 */
public class SelSearchItemView extends SearchItemView {

    private CustCheckBox mCheckBox;

    public SelSearchItemView(View itemView) {
        super(itemView);
        this.mCheckBox = (CustCheckBox) itemView.findViewById(R.id.ccb_check);
    }


    @Override
    public void setData(UserInfo userInfo) {
        super.setData(userInfo);
        ISelectUserOrgTreeCallback callback = (ISelectUserOrgTreeCallback) StyleUtils.contextWrapperToActivity(itemView.getContext());
        // Users that are not checkable show only the disabled drawable. For the others,
        // setEnabled(true) must come before setState, because enabling does not reset the
        // drawable.
        if(!callback.isUserCheckable(userInfo.getUid())){
            mCheckBox.setEnabled(false);
        } else {
            mCheckBox.setEnabled(true);
            mCheckBox.setState(callback.getUserState(userInfo.getUid()));
        }
    }
}

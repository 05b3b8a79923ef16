/*
 * Row that opens the group invitation detail screen for this group. Its label is set in initData,
 * and a tap starts the activity with the group id read in initItem.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;

/**
 * 群邀请选项
 */
public class GroupSettingGroupInvitationItem extends GroupSettingSimpleItem {

    public GroupSettingGroupInvitationItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_invitation);
    }

    @Override
    public void onClick(View v) {
        // The same group id is passed for both id arguments.
        GroupInvitationDetailActivity.start(mContext, mGroupId, mGroupId);
    }
}

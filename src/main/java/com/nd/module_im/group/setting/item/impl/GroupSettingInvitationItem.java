/*
 * Opens the group invitation detail screen for this group from its settings row.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.setting.item.GroupSettingItem;

/**
 * 群邀请管理
 */
public class GroupSettingInvitationItem extends GroupSettingItem {

    public GroupSettingInvitationItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_invitation);
    }

    @Override
    public void onClick(View view) {
        GroupInvitationDetailActivity.start(mContext,mGroupId,mGroupId);
    }
}

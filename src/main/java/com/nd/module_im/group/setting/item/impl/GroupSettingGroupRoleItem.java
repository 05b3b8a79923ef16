/*
 * A read-only settings row that shows the name of the current user's role in this group.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;

/**
 * 我在本群内的角色
 */
public class GroupSettingGroupRoleItem extends GroupSettingTextItem {

    public GroupSettingGroupRoleItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_my_role);
        // With no role info loaded, the text is left empty instead of failing on null.
        mTvText.setText(mRoleInfo == null ? "" : mRoleInfo.getName());
    }

    @Override
    public void onClick(View v) {
    }
}

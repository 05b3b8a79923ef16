/*
 * A settings row for the group's members: it shows the member count from the group detail map. A
 * click logs an analytics event and opens the member list for this group id.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;

/**
 * 群成员：显示成员数，点击打开群成员列表
 */
public class GroupSettingGroupMemberItem extends GroupSettingTextItem {

    public GroupSettingGroupMemberItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_member);
        Object count = mDetail.get("member_num");
        // A missing member_num leaves the text empty instead of the word null. Any other value,
        // such as the number 12, is shown as its string form.
        mTvText.setText(count == null ? "" : String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群成员");
        GroupMemberShowActivity.startActivity(mActivity, mGroupId);
    }
}

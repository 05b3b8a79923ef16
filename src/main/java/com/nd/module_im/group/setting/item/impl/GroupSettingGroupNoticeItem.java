/*
 * A settings row that shows only a label for the group notice. A click logs an analytics event
 * tagged with the notice and opens the notice page for this group's id; the row shows no count or
 * text of its own.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;

/**
 * 群公告：点击打开群公告界面
 */
public class GroupSettingGroupNoticeItem extends GroupSettingSimpleItem {

    public GroupSettingGroupNoticeItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_notice_title);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群公告");
        GroupShowNoticeActivity.start(mActivity, mGroupId);
    }
}

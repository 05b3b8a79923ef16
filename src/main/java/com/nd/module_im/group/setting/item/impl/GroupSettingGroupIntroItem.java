/*
 * A row that shows the group introduction from the detail map and opens the full introduction
 * screen on click.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;

/**
 * 群介绍：显示介绍，点击打开群介绍界面
 */
public class GroupSettingGroupIntroItem extends GroupSettingTextItem {

    public GroupSettingGroupIntroItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_introduction);
        Object intro = mDetail.get("introduction");
        // A missing "introduction" entry shows as empty text rather than "null"; any other value
        // is shown through String.valueOf.
        mTvText.setText(intro == null ? "" : String.valueOf(intro));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群介绍");
        // The click event is logged first, then the screen is started with this group's id.
        GroupShowIntroductionActivity.start(mActivity, mGroupId);
    }
}

/*
 * Opens the group's chat from the settings screen, then closes the settings screen. If the screen
 * was started for a result by ChatActivity, it only finishes, so the user goes back to that chat
 * and no second chat screen is stacked on top.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.module_im.im.activity.ChatActivity;

/**
 * 发起聊天
 */
public class GroupSettingStartChatItem extends GroupSettingSimpleItem {

    public GroupSettingStartChatItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_start_chatting);
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "发起聊天");
        ComponentName callingActivity = mActivity.getCallingActivity();
        // getCallingActivity is null unless this activity was started for a result; in that case,
        // or when another activity started it, a new chat screen is opened.
        if (callingActivity == null || !callingActivity.getClassName().equals(ChatActivity.class.getName())) {
            ActivityUtil.goChatActivity(mContext, String.valueOf(mGroupId), "", "", true);
        }
        mActivity.finish();
    }

}

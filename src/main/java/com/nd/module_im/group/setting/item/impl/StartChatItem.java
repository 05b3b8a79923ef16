/*
 * Opens a chat with the group from its settings screen and then closes that screen.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.module_im.im.activity.ChatActivity;

/**
 * 发起聊天
 */
public class StartChatItem extends TextSettingItem {

    public StartChatItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_start_chatting);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "发起聊天");
        // getCallingActivity is non-null only when this activity was started for a result. A null
        // caller, or a caller other than ChatActivity, means no chat lies underneath, so one is
        // opened. Otherwise finishing alone returns to the existing chat.
        ComponentName callingActivity = mActivity.getCallingActivity();
        if (callingActivity == null || !callingActivity.getClassName().equals(ChatActivity.class.getName())) {
            ActivityUtil.goChatActivity(mContext, String.valueOf(mGroupId), "", "", true);
        }
        mActivity.finish();
    }
}

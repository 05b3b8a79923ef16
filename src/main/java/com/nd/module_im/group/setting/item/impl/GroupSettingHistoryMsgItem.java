/*
 * Opens the chat history screen for the group's conversation when tapped. The conversation is
 * looked up by the group id as a string with the GROUP type. Its conversation id and chatter URI
 * are passed to ChatHistoryMsgActivity.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class GroupSettingHistoryMsgItem extends GroupSettingSimpleItem {
    public GroupSettingHistoryMsgItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_view_history_msg);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "聊天记录");
        String conversationId = null;
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        // With no conversation for this group there is nothing to open, so the tap is ignored
        // without any message.
        if(conversation != null){
            conversationId = conversation.getConversationId();
            ChatHistoryMsgActivity.start(mActivity,conversation.getChatterURI(),conversationId,null);
        }

    }
}

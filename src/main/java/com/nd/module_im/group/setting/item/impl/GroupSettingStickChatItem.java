/*
 * Switch that pins or unpins the group's conversation. initData sets the switch from the
 * conversation's top time, where a value above zero means pinned. onCheckedChanged passes the new
 * switch state to ConversationUtils.switchTopTime. Both steps do nothing if the SDK has no
 * conversation for the group.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.GroupSettingSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 聊天置顶
 */
public class GroupSettingStickChatItem extends GroupSettingSwitchItem {

    public GroupSettingStickChatItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_recent_conversation_up_chat);
        IConversation conversation =
                _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        if (conversation != null) {
            // Any positive top time shows the switch as on; zero or a negative value leaves it
            // off.
            boolean isTop = ConversationUtils.getTopTime(conversation) > 0;
            mScSwitch.setCheckedFromCode(isTop);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean maskTerminal) {
        // The conversation is looked up again on every toggle rather than cached from initData.
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId),
                EntityGroupType.GROUP);
        if (conversation != null) {
            ConversationUtils.switchTopTime(conversation, maskTerminal);
        }
    }
}

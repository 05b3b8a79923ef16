/*
 * Binds a settings switch to whether the group's conversation is pinned: initData reads the state
 * once, and each toggle writes it back through ConversationUtils. Both steps look the conversation
 * up by the group id as a GROUP entity.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.item.SwitchSettingItem;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 置顶
 */
public class ConversationTopItem extends SwitchSettingItem {

    public ConversationTopItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_recent_conversation_up_chat);

        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        if (conversation != null) {
            // A top time above zero counts as pinned, and zero or less leaves the switch off.
            boolean isTop = ConversationUtils.getTopTime(conversation) > 0;
            mSwitch.setCheckedFromCode(isTop);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
        // If no conversation is found, the toggle changes only the switch and nothing is saved.
        if (conversation != null) {
            ConversationUtils.switchTopTime(conversation, isChecked);
        }
    }
}

/*
 * Group setting row that opens the chat history for this group's conversation. initData only sets
 * the label. onClick logs an analytics event, looks up the group's conversation by mGroupId and,
 * if one is found, starts ChatHistoryMsgActivity with the conversation's chatter URI and id.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSettingItem;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 聊天记录
 */
public class ChatHistoryItem extends GroupSettingItem {

	public ChatHistoryItem(Activity activity) {
		super(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initData() {
		mTvLabel.setText(R.string.im_chat_view_history_msg);
	}

	@Override
	public void onClick(View v) {
		EventAspect.triggerEvent("IM_group_set_2", "聊天记录");
		// The numeric group id is converted to a string because the lookup takes a string id
		// paired with the GROUP entity type.
		IConversation iConversation = _IMManager.instance.getConversation(String.valueOf(mGroupId), EntityGroupType.GROUP);
		// With no conversation for the group, the click has no effect beyond the analytics event.
		if (iConversation != null) {
			String conversationId = iConversation.getConversationId();
			ChatHistoryMsgActivity.start(mActivity, iConversation.getChatterURI(), conversationId, null);
		}
	}
}

/*
 * Ranks by the later of the draft time and the last message time at priority 0, so the key equals
 * that sub value.
 */
package com.nd.module_im.im.viewmodel.topLevel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * <pre>
 *
 *  消息时间排序值：
 *
 * 	按照最新消息时间与草稿时间中较大者为排序值
 *
 */
public class MsgTimeValue extends BaseSortValue {

	public MsgTimeValue() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		{
			mPriority = 0L;
		}
	}

	@Override
	protected long getSubValue(IConversation con) {
		IConversationExt_Draft draft = con.getExtraInfo(IConversationExt_Draft.class);
		long draftTime = 0l;
		if (draft != null) {
			// Both times are shifted right by 32 before comparing, and a missing draft counts as
			// 0; e.g. shifted draft 10 and message 7 give 10.
			draftTime = draft.getDraftTime() >> 32;
		}
		long lastMessageTime = con.getLastMsgTime() >> 32;
		return draftTime > lastMessageTime ? draftTime : lastMessageTime;
	}
}

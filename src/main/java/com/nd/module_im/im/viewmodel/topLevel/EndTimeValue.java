/*
 * Ranks a conversation by its end-time extra info at priority 3, the highest among the rules here;
 * a conversation without a valid end time gets 0.
 */
package com.nd.module_im.im.viewmodel.topLevel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/**
 * <pre>
 *
 *  结束时间排序值：
 *
 * 	关于结束时间排序的值获取逻辑
 * 		1、从IConversation中取出IConversationExt_EndTime，有效时取出其endTime作为此IConversation的同优先级排序值
 *
 */
public class EndTimeValue extends BaseSortValue {

	public EndTimeValue() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		{
			mPriority = 3L;
		}
	}

	@Override
	protected long getSubValue(IConversation con) {
		// An absent or invalid end time returns 0, which BaseSortValue keeps as an overall 0.
		IConversationExt_EndTime endTime = con.getExtraInfo(IConversationExt_EndTime.class);
		if (endTime != null && endTime.isValid()){
			return endTime.getEndTime();
		}
		return 0;
	}
}

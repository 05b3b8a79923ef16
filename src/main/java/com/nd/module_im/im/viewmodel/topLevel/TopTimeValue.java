/*
 * Ranks pinned conversations by their up time at priority 1, so a larger up time gives a larger
 * key; a missing or invalid up time gives 0.
 */
package com.nd.module_im.im.viewmodel.topLevel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * <pre>
 *
 *  置顶时间值：
 *
 * 	置顶时间越大，则其排序值越大
 *
 */
public class TopTimeValue extends BaseSortValue {
	private static final int TOP_TIME_PRIORITY = 1;

	public TopTimeValue() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		{
			mPriority = TOP_TIME_PRIORITY;
		}
	}

	@Override
	protected long getSubValue(IConversation con) {
		long finalVal = 0;
		IConversationExt_Up topTime = con.getExtraInfo(IConversationExt_Up.class);
		if (topTime != null && topTime.isValid()) {
			finalVal = topTime.getUpTime();
		}
		return finalVal;
	}
}

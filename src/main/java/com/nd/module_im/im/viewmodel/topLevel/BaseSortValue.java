/*
 * Turns a per-rule sub value into a sort key by placing the rule's priority above bit 50, so a
 * higher priority outranks a lower one while sub values stay below 2^50. Subclasses set mPriority
 * in their constructors and implement getSubValue.
 */
package com.nd.module_im.im.viewmodel.topLevel;

import android.support.annotation.Keep;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * <pre>
 *
 *  排序规则抽象类
 *
 * 含义：
 *
 * 	其非抽象的子类均为“排序规则类”，每个子类代表一种排序规则，实现getSubValue(IConversation con)
 *
 * 功能：
 *
 * 	1、实现了ISortValue接口的全部方法
 *
 * 	2、子排序值非零时，以优先级左移50位加上子排序值作为最终排序值，否则为0
 *
 * </pre>
 */
@Keep
public abstract class BaseSortValue implements ISortValue {

	protected long mPriority;

	public BaseSortValue(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public long getValue(IRecentConversation con) {
		return getValue(con.getConversation());
	}

	@Override
	public long getValue(IConversation con) {
		long sValue = getSubValue(con);
		if (sValue != 0) {
			// E.g. priority 3 with sub value 5 gives 3·2^50 + 5; priority 0 leaves the sub value
			// as is. A sub value of 0 yields 0 whatever the priority.
			return (mPriority << 50) + sValue;
		}
		return 0;
	}

	protected abstract long getSubValue(IConversation con);
}

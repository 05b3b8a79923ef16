/*
 * Contract for turning a conversation, either wrapped as a recent conversation or raw, into a
 * packed long sort value.
 */
package com.nd.module_im.im.viewmodel.sort;

import com.nd.android.im.extend.im.recent_contact.ISortValueConst;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 排序分数计算器
 */
public interface SortValueCalculator extends ISortValueConst {
    long getSortValue(IRecentConversation conversation);

    long computeSortValue(IConversation conversation);
}

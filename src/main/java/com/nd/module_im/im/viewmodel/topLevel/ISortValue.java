package com.nd.module_im.im.viewmodel.topLevel;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * One rule of a conversation's place in the list (pinned time, end time, message time...): the
 * rule's priority in the high bits above its value, 0 when the rule does not apply.
 */
public interface ISortValue {
    long getValue(IRecentConversation con);

    long getValue(IConversation con);
}

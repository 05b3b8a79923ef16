package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Makes the conversation list row of an IM conversation.
 */
public interface RecentConversationCreator {
    IRecentConversation create(IConversation conversation)
            throws RecentConversationFactory.CreateRecentConversationException;
}

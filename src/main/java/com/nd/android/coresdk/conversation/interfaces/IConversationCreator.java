package com.nd.android.coresdk.conversation.interfaces;

/**
 * IConversationCreator of the IM SDK, with the members that its callers use.
 */
public interface IConversationCreator {
    default com.nd.android.coresdk.conversation.impl.IMConversationImpl createConversation(com.nd.android.coresdk.conversation.ConversationBean bean) { return null; }
    default int getConversationType() { return 0; }
}

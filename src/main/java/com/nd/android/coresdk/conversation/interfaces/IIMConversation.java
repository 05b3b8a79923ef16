package com.nd.android.coresdk.conversation.interfaces;

/**
 * IIMConversation of the IM SDK, with the members that its callers use.
 */
public interface IIMConversation {
    default <R0> R0 getChatterURI() { return null; }
    default <R0> R0 getConversationId() { return null; }
    default int getEntityGroupTypeValue() { return 0; }
    default boolean sendMessage(com.nd.android.coresdk.message.impl.IMMessage p0) { return false; }
}

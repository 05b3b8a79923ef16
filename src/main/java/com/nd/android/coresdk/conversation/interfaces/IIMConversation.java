package com.nd.android.coresdk.conversation.interfaces;

/**
 * A conversation of the core SDK: its id, the contact it is with and its entity group type; it sends
 * messages.
 */
public interface IIMConversation {
    default String getChatterURI() { return null; }
    default String getConversationId() { return null; }
    default int getEntityGroupTypeValue() { return 0; }
    default boolean sendMessage(com.nd.android.coresdk.message.impl.IMMessage message) { return false; }
}

// Stand-in for IMessageSender of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageSender;

/**
 * IMessageSender of the IM SDK, with the members that its callers use.
 */
public interface IMessageSender {
    default void sendMessage(com.nd.android.coresdk.message.impl.IMMessage p0, com.nd.android.coresdk.conversation.impl.IMConversationImpl p1) {}
}

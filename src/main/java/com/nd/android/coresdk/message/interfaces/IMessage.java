/*
 * Declares the message that callers read: its body, config, conversation, sender, status, time and
 * read state, and ext entries added to it. Every member declared here has a default that returns
 * null, zero or false or does nothing, so an implementation overrides what it supplies. Messages
 * compare to each other through Comparable.
 */
package com.nd.android.coresdk.message.interfaces;

/**
 * IMessage of the IM SDK, with the members that its callers use.
 */
public interface IMessage extends Comparable<IMessage> {
    /**
     * The two addExt overloads differ only in the ext's type, so Java picks between them by the
     * argument's static type.
     */
    default void addExt(com.nd.android.coresdk.message.ext.MessageExt ext) {}
    default void addExt(com.nd.android.coresdk.message.ext.MessageExtDelayed p0) {}
    default com.nd.android.coresdk.message.body.interfaces.IMessageBody getBody() { return null; }
    default com.nd.android.coresdk.message.config.MessageConfig getConfig() { return null; }
    default String getConversationId() { return null; }
    default String getExtValue(String key) { return null; }
    default long getMsgId() { return 0; }
    default String getSender() { return null; }
    default int getStatus() { return 0; }
    default long getTime() { return 0; }
    default boolean isRead() { return false; }
    default void setConfig(com.nd.android.coresdk.message.config.MessageConfig config) {}
}

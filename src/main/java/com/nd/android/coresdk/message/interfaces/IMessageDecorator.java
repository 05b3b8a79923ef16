package com.nd.android.coresdk.message.interfaces;

/**
 * IMessageDecorator of the IM SDK, with the members that its callers use.
 */
public interface IMessageDecorator {
    default <R0> R0 getSender() { return null; }
    default boolean isFromSelf() { return false; }
    default boolean isSaveDb() { return false; }
}

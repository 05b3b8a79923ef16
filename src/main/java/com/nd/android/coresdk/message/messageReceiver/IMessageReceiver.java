package com.nd.android.coresdk.message.messageReceiver;

/**
 * IMessageReceiver of the IM SDK, with the members that its callers use.
 */
public interface IMessageReceiver {
    default int getConversationType() { return 0; }
    default boolean isValid(com.nd.android.coresdk.message.impl.IMMessage message) { return false; }
    default void onReceiveMessage(com.nd.android.coresdk.message.impl.IMMessage message) {}
}

/*
 * Observer of IM events in which every method defaults to a no-op, so implementers override only
 * the events they need.
 */
package com.nd.android.coresdk.common;

/**
 * ICommonObserver of the IM SDK, with the members that its callers use.
 */
public interface ICommonObserver {
    default void onForceOffLine() {}
    default void onIMConnectionStatusChanged(int p0) {}
    /**
     * Deletion, flag changes, recalls and sends each have two overloads, one for IMMessage and one
     * for IMessage. Each overload is its own no-op, so overriding one does not route calls of the
     * other to it.
     */
    default void onMessageDeleted(com.nd.android.coresdk.message.impl.IMMessage p0, String p1) {}
    default void onMessageDeleted(com.nd.android.coresdk.message.interfaces.IMessage message, String operatorXid) {}
    default void onMessageFlagChanged(com.nd.android.coresdk.message.impl.IMMessage p0, int p1, int p2, String p3) {}
    default void onMessageFlagChanged(com.nd.android.coresdk.message.interfaces.IMessage message, int changeType, int value, String operatorXid) {}
    default void onMessageRecalled(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    default void onMessageRecalled(com.nd.android.coresdk.message.interfaces.IMessage message) {}
    /**
     * Received messages have only the IMessage form.
     */
    default void onMessageReceived(com.nd.android.coresdk.message.interfaces.IMessage p0) {}
    default void onMessageSend(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    default void onMessageSend(com.nd.android.coresdk.message.interfaces.IMessage message) {}
}

package com.nd.android.coresdk.common.concurrent;

/**
 * IConsumer of the IM SDK, with the members that its callers use.
 */
public interface IConsumer<T> {
    default void consume(com.nd.android.coresdk.message.consumer.MessagePackage data) {}
    default void consume(com.nd.android.coresdk.message.messageComplete.request.CompleteRequest completeRequest) {}
    default <R0> R0 consume(java.lang.Object p0) { return null; }
}

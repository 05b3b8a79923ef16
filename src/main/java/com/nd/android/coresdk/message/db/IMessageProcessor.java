package com.nd.android.coresdk.message.db;

/**
 * IMessageProcessor of the IM SDK, with the members that its callers use.
 */
public interface IMessageProcessor {
    default com.nd.android.coresdk.message.impl.IMMessage afterReadFromDb(com.nd.android.coresdk.message.impl.IMMessage message) { return null; }
    default com.nd.android.coresdk.message.impl.IMMessage beforeSaveToDb(com.nd.android.coresdk.message.impl.IMMessage message) { return null; }
    default void process(com.nd.android.coresdk.message.impl.IMMessage p0) {}
}

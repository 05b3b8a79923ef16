package com.nd.android.coresdk.message.interfaces;

/**
 * IMessageFilter of the IM SDK, with the members that its callers use.
 */
public interface IMessageFilter {
    default boolean isValid(com.nd.android.coresdk.message.impl.IMMessage p0) { return false; }
}

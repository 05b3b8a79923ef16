package com.nd.android.coresdk.message.interfaces;

/**
 * IMessageFilter of the IM SDK, with the members that its callers use.
 */
public interface IMessageFilter {
    /** Whether the received message goes on; a filter that names no rule lets every message through. */
    default boolean isValid(com.nd.android.coresdk.message.impl.IMMessage p0) { return true; }
}

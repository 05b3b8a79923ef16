package com.nd.sdp.android.proxylayer.eventProxy;

/**
 * IPageResultCallback of the IM SDK, with the members that its callers use.
 */
public interface IPageResultCallback {
    default <R0> R0 getActivityContext() { return null; }
    default <R0> R0 getRequestCode() { return null; }
}

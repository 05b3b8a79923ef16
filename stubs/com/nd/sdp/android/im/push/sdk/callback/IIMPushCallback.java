// Stand-in for IIMPushCallback of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.push.sdk.callback;

/**
 * IIMPushCallback of the IM SDK, with the members that its callers use.
 */
public interface IIMPushCallback {
    default void onPushDeviceToken(String p0) {}
    default void onPushMessage(com.nd.sdp.android.im.push.sdk.callback.IMPushMessage p0) {}
    default void onPushShutdown() {}
    default void onPushStatus(boolean p0) {}
}

package com.nd.sdp.android.proxylayer.lifecycleProxy;

/**
 * ILifeCycleProxy of the IM SDK, with the members that its callers use.
 */
public interface ILifeCycleProxy {
    default void afterInit(android.content.Context p0) {}
    default void afterInitByAsyn(android.content.Context p0) {}
    default void logOutEvent(android.content.Context p0, java.util.Map p1) {}
    default void loginEvent(android.content.Context p0, java.util.Map p1) {}
    default void onDestroy(android.content.Context p0) {}
    default void onInit(android.content.Context p0) {}
    default void receiveEvent(android.content.Context p0, String p1, java.util.Map p2) {}
}

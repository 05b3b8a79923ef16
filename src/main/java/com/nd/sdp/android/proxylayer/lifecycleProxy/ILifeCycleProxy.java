package com.nd.sdp.android.proxylayer.lifecycleProxy;

/**
 * ILifeCycleProxy of the IM SDK, with the members that its callers use.
 */
public interface ILifeCycleProxy {
    default <R0> R0 afterInit(android.content.Context p0) { return null; }
    default <R0> R0 afterInitByAsyn(android.content.Context p0) { return null; }
    default void logOutEvent(android.content.Context p0, java.util.Map p1) {}
    default <R0> R0 loginEvent(android.content.Context p0, java.util.Map p1) { return null; }
    default void onDestroy(android.content.Context p0) {}
    default void onInit(android.content.Context p0) {}
    default <R0> R0 receiveEvent(android.content.Context p0, String p1, java.util.Map p2) { return null; }
}

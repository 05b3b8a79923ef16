package com.nd.sdp.android.proxylayer.lifecycleProxy;

/**
 * ILifeCycleProxyExt of the IM SDK, with the members that its callers use.
 */
public interface ILifeCycleProxyExt {
    default void afterInit(android.content.Context context) {}
    default void afterInitByAsyn(android.content.Context context) {}
    default void logOutEvent(android.content.Context context, java.util.Map map) {}
    default void loginEvent(android.content.Context context, java.util.Map map) {}
    default void onDestroy(android.content.Context context) {}
    default void onInit(android.content.Context context) {}
    default void onNetworkChanged(boolean p0) {}
    default void receiveEvent(android.content.Context context, String methodName, java.util.Map param) {}
}

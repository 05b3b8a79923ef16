package com.nd.sdp.android.proxylayer.lifecycleProxy;

/**
 * ILifeCycleProxyExt of the IM SDK, with the members that its callers use: a life cycle proxy that also hears of
 * network changes.
 */
public interface ILifeCycleProxyExt extends ILifeCycleProxy {
    default void onNetworkChanged(boolean p0) {}
}

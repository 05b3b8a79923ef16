package com.nd.sdp.android.proxylayer.httpProxy;

/**
 * IHttpDaoProxyCreator of the IM SDK, with the members that its callers use.
 */
public interface IHttpDaoProxyCreator extends com.nd.sdp.android.proxylayer.Sortable {
    default com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy create() { return null; }
    default int getPriority() { return 0; }
}

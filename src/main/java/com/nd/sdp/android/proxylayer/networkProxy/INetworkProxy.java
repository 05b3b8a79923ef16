package com.nd.sdp.android.proxylayer.networkProxy;

/**
 * INetworkProxy of the IM SDK, with the members that its callers use.
 */
public interface INetworkProxy extends com.nd.sdp.android.proxylayer.Sortable {
    default int getPriority() { return 0; }
    default java.net.InetAddress[] getServerIPAddrList(String pServerAddress) { return null; }
}

// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: connectivity states.
package com.nd.sdp.liveplay.common.network.constants;

public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    WIFI_CONNECTED_HAS_INTERNET,
    WIFI_CONNECTED_HAS_NO_INTERNET,
    MOBILE_CONNECTED,
    OFFLINE
}

// Stand-in for the connectivity states of the network-events library bundled in the maker's smartbaseutils
// (com.torsavio.smartbaseutils.net.network.constants).
package com.torsavio.smartbaseutils.net.network.constants;

public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    WIFI_CONNECTED_HAS_INTERNET,
    WIFI_CONNECTED_HAS_NO_INTERNET,
    MOBILE_CONNECTED,
    OFFLINE
}

// Stand-in for the connectivity event of the network-events library bundled in the maker's smartbaseutils
// (com.torsavio.smartbaseutils.net.network.event).
package com.torsavio.smartbaseutils.net.network.event;

import com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus;

public final class ConnectivityChanged {

    private final ConnectivityStatus connectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }
}

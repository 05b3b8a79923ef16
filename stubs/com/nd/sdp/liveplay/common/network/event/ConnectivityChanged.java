// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: the connectivity changed to a state.
package com.nd.sdp.liveplay.common.network.event;

import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

public class ConnectivityChanged {

    private final ConnectivityStatus connectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }
}

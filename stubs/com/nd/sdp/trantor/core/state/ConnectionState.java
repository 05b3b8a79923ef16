// Stand-in for the maker's Trantor socket library (absent from the sources): the state of a socket session.
package com.nd.sdp.trantor.core.state;

public enum ConnectionState {
    Disconnected, Connecting, Connected
}

// Stand-in for the maker's Trantor socket library (absent from the sources): whether a session sends heartbeats itself.
package com.nd.sdp.trantor.core.state;

public enum HeartbeatType {
    /** no heartbeats */
    None,
    /** the client asks, the server answers */
    Active
}

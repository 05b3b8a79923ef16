// Stand-in for the maker's Trantor socket library (absent from the sources): what a session hears of heartbeats.
package com.nd.sdp.trantor.core.heartbeat;

import com.nd.sdp.trantor.core.packet.HeartbeatPacket;

public interface HeartbeatListener {
    void onHeartBeatTimeOut();

    void onHeartBeatResponse();

    void onHeartBeatRequest(HeartbeatPacket heartbeat);
}

// Stand-in for the maker's Trantor socket library (absent from the sources): sends the session's heartbeats and watches what is read.
package com.nd.sdp.trantor.core.heartbeat;

import com.nd.sdp.trantor.core.packet.HeartbeatPacket;
import com.nd.sdp.trantor.core.packet.Packet;

public interface RequestSender {
    void addRequest(Packet packet);

    void onBytesReceived();

    void onHeartbeatRequest(HeartbeatPacket heartbeat);

    void onHeartbeatResponse();

    /** Called once a second by the heartbeat task. */
    void checkHeartbeat();
}

/*
 * Socket settings a session reads: connect timeout, send and receive buffer sizes, heartbeat type.
 */
package com.nd.sdp.session;
import com.nd.sdp.trantor.core.state.HeartbeatType;
public interface SessionConfig2 {
    int getConnectTimeout();
    int getSendBufferSize();
    int getReceiveBufferSize();
    HeartbeatType getHeartbeatType();
}

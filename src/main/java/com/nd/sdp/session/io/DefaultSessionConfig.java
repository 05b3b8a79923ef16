/*
 * Fixed settings: a connect timeout of 10000, send and receive buffers of 64 * 1024 = 65536 bytes
 * each, and the Active heartbeat type.
 */
package com.nd.sdp.session.io;
import com.nd.sdp.session.SessionConfig2;
import com.nd.sdp.trantor.core.state.HeartbeatType;
public class DefaultSessionConfig implements SessionConfig2 {
    public int getConnectTimeout() { return 10000; }
    public int getSendBufferSize() { return 64 * 1024; }
    public int getReceiveBufferSize() { return 64 * 1024; }
    public HeartbeatType getHeartbeatType() { return HeartbeatType.Active; }
}

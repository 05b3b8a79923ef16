// Stand-in for the maker's Trantor socket library (absent from the sources): asks the server for a heartbeat after a quiet spell and reports a time-out when nothing is read.
package com.nd.sdp.trantor.core.heartbeat;

import com.nd.sdp.session.Session2;
import com.nd.sdp.session.WriteOperation;
import com.nd.sdp.trantor.core.packet.HeartbeatPacket;
import com.nd.sdp.trantor.core.packet.Packet;

public class DefaultRequestSender implements RequestSender {
    /** quiet time after which a heartbeat request is sent */
    static final long REQUEST_AFTER_MS = 30 * 1000;
    /** time without a byte read after a request that counts as a time-out */
    static final long TIMEOUT_MS = 30 * 1000;

    private final Session2 session;
    private final HeartbeatListener listener;
    private final WriteOperation writeOperation;
    private volatile long lastReceived = System.currentTimeMillis();
    private volatile long requestSentAt = 0;

    public DefaultRequestSender(Session2 session, HeartbeatListener listener, WriteOperation writeOperation) {
        this.session = session;
        this.listener = listener;
        this.writeOperation = writeOperation;
    }

    @Override
    public void addRequest(Packet packet) {
    }

    @Override
    public void onBytesReceived() {
        lastReceived = System.currentTimeMillis();
        requestSentAt = 0;
    }

    @Override
    public void onHeartbeatRequest(HeartbeatPacket heartbeat) {
        listener.onHeartBeatRequest(heartbeat);
    }

    @Override
    public void onHeartbeatResponse() {
        listener.onHeartBeatResponse();
    }

    @Override
    public void checkHeartbeat() {
        long now = System.currentTimeMillis();
        if (requestSentAt > 0) {
            if (now - requestSentAt >= TIMEOUT_MS) {
                requestSentAt = 0;
                lastReceived = now;
                listener.onHeartBeatTimeOut();
            }
        } else if (now - lastReceived >= REQUEST_AFTER_MS) {
            Packet request = session.getPacketProcessor().generateHeartbeatRequestPacket();
            if (request != null && session.enqueue(request)) {
                requestSentAt = now;
            }
        }
    }
}

/*
 * Session callbacks: closing by session id, whether each packet was sent or failed, and heartbeat
 * requests, responses and timeouts.
 */
package com.nd.sdp.session;
import com.nd.sdp.trantor.core.packet.Packet;
public interface SessionListener {
    void onSessionClosed(long sessionId);
    void onSendPacketSuccess(Session2 session, Packet packet);
    void onSendPacketFailed(Session2 session, Packet packet);
    void onHeartBeatTimeOut(Session2 session);
    void onHeartBeatRequest(Session2 session);
    void onHeartBeatResponse(Session2 session);
}

// Stand-in for the maker's Trantor socket library (absent from the sources): decodes each packet read; heartbeats go to the heartbeat sender, the others to the processor.
package com.nd.sdp.trantor.core.packet;

import com.nd.sdp.session.Session2;
import com.nd.sdp.trantor.core.heartbeat.RequestSender;

public class DefaultPacketCodec implements PacketCodec {
    private final Session2 session;
    private final PacketProcessor packetProcessor;
    private final RequestSender requestSender;

    public DefaultPacketCodec(Session2 session, PacketProcessor packetProcessor, RequestSender requestSender) {
        this.session = session;
        this.packetProcessor = packetProcessor;
        this.requestSender = requestSender;
    }

    @Override
    public void handlePacket(PacketHeader header, byte[] body) {
        ParsedPacket packet = packetProcessor.generatePacketFromRawData(header, body);
        if (packet == null) {
            return;
        }
        if (packet.isHeartbeatRequest()) {
            requestSender.onHeartbeatRequest(packet instanceof HeartbeatPacket ? (HeartbeatPacket) packet : null);
        } else if (packet.isHeartbeatResponse()) {
            requestSender.onHeartbeatResponse();
        } else {
            packetProcessor.onNewPacketReceived(session, packet);
        }
    }
}

// Stand-in for the maker's Trantor socket library (absent from the sources): the protocol that a session reads and writes.
package com.nd.sdp.trantor.core.packet;

import com.nd.sdp.session.Session2;

public interface PacketProcessor {
    ParsedPacket generatePacketFromRawData(PacketHeader header, byte[] rawData);

    PacketHeader generatePacketHeader(byte[] dataBuffer, int bytesRead);

    Packet generateHeartbeatRequestPacket();

    Packet generatrHeartbeatAckPacket();

    void onNewPacketReceived(Session2 session, ParsedPacket parsedPacket);
}

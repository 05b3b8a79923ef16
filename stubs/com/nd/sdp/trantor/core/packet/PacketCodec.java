// Stand-in for the maker's Trantor socket library (absent from the sources): turns a header and body read by a session into a packet for its processor.
package com.nd.sdp.trantor.core.packet;

public interface PacketCodec {
    void handlePacket(PacketHeader header, byte[] body);
}

// Stand-in for the maker's Trantor socket library (absent from the sources): a heartbeat packet.
package com.nd.sdp.trantor.core.packet;

public interface HeartbeatPacket extends Packet {
}

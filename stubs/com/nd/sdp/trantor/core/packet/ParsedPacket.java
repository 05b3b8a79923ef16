// Stand-in for the maker's Trantor socket library (absent from the sources): a packet decoded from the bytes read.
package com.nd.sdp.trantor.core.packet;

public interface ParsedPacket {
    boolean isHeartbeatRequest();

    boolean isHeartbeatResponse();
}

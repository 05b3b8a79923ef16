// Stand-in for the maker's Trantor socket library (absent from the sources): a packet that a session writes.
package com.nd.sdp.trantor.core.packet;

public interface Packet {
    /** The bytes written to the socket, header included; null writes nothing. */
    byte[] getBody();
}

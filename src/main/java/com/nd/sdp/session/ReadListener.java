/*
 * Callbacks a session reader fires: raw bytes read, packets with header and body, receive errors.
 */
package com.nd.sdp.session;
import com.nd.sdp.trantor.core.packet.PacketHeader;
public interface ReadListener {
    void onRecvException();
    void onPacketReceived(PacketHeader packetHeader, byte[] body);
    void onBytesRead(byte[] bytes, int length);
}

// Stand-in for a piece of the IM transport layer absent from the sources: a heartbeat request: the client asks whether the server is there.
package com.nd.sdp.im.transportlayer.heartbeat;

import com.nd.sdp.im.transportlayer.TransLibTrantor.SDPPacketHeader;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.trantor.core.packet.HeartbeatPacket;

public class HeartBeatRequestPacket extends SDPBaseSendPacket implements HeartbeatPacket {

    public HeartBeatRequestPacket() {
        mNeedAck = false;
        mNeedReserveToNextConnection = false;
    }

    @Override
    public byte[] getBody() {
        return SDPPacketHeader.encode(3, 0);
    }

    @Override
    public SDPBaseSendPacket genNewPacketCopy() {
        return new HeartBeatRequestPacket();
    }

    @Override
    public void onServerResponse(MsgData msgData) {
    }

    @Override
    public void onSendFailed() {
    }
}

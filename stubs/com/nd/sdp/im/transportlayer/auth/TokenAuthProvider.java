// Stand-in for a piece of the IM transport layer absent from the sources: signs in with the user's MAC token; bodies are sent as they are, behind the packet header.
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.TransLibTrantor.SDPPacketHeader;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.ILoginInfoProvider;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

public class TokenAuthProvider implements IAuthProvider {

    @Override
    public byte[] encodeData(byte op, byte[] data) {
        byte[] body = data == null ? new byte[0] : data;
        byte[] header = SDPPacketHeader.encode(op, body.length);
        byte[] result = new byte[header.length + body.length];
        System.arraycopy(header, 0, result, 0, header.length);
        System.arraycopy(body, 0, result, header.length, body.length);
        return result;
    }

    @Override
    public MsgData decodeData(byte op, byte[] data, int length) {
        if (data == null || length < 0 || length > data.length) {
            return null;
        }
        MsgData msgData = new MsgData();
        msgData.setOp(op);
        msgData.setContentLength(length);
        byte[] body = new byte[length];
        System.arraycopy(data, 0, body, 0, length);
        msgData.setBody(body);
        return msgData;
    }

    @Override
    public SDPBaseSendPacket genAuthRequestPacket(String uid, ILoginInfoProvider loginInfoProvider) {
        if (loginInfoProvider == null || loginInfoProvider.getAuthInfo() == null) {
            return null;
        }
        return new AuthRequestPacket(uid, loginInfoProvider.getAuthInfo(), loginInfoProvider.getClientInfo());
    }
}

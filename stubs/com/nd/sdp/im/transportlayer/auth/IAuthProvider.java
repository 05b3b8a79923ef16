// Stand-in for a piece of the IM transport layer absent from the sources: frames the packets and builds the sign-in request.
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.ILoginInfoProvider;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

public interface IAuthProvider {
    /** The bytes sent for a body of this operation, header included. */
    byte[] encodeData(byte op, byte[] data);

    /** The packet of a body read; null when it can't be read. */
    MsgData decodeData(byte op, byte[] data, int length);

    SDPBaseSendPacket genAuthRequestPacket(String uid, ILoginInfoProvider loginInfoProvider);
}

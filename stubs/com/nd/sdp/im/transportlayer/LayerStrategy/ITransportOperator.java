// Stand-in for a piece of the IM transport layer absent from the sources: what the packet layer asks of the connection.
package com.nd.sdp.im.transportlayer.LayerStrategy;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

public interface ITransportOperator {
    void sendPacket(SDPBaseSendPacket packet);

    long getSessionID();

    boolean isNormalDown();

    void onLoginSuccess();

    void onLoginFailed();

    void onLoginException();

    void onKickOffByServer();
}

/*
 * Declares the callbacks for packet traffic and connection state: a packet was received, a sent
 * packet finished, failed or timed out, and the transport was set up, closed, or the session was
 * kicked off, failed or timed out at login.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

/**
 * What happens to the packets and to the connection they travel on.
 */
public interface IPacketTransportObserver {
	void onPacketReceived(MsgData msgData);

	void onPacketSendFinish(SDPBaseSendPacket packet);

	void onPacketSendFailed(SDPBaseSendPacket packet);

	void onPacketSendOverTime(SDPBaseSendPacket packet);

	void onTransportEstablished();

	void onTransportClosedUnexpectly();

	void onTransportNormalShutdown();

	void onLoginOvertime();

	void onLoginException();

	void onKickOffByServer();
}

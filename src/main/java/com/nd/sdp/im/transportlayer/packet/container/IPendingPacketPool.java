package com.nd.sdp.im.transportlayer.packet.container;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

/**
 * The packets waiting for a connection to be sent on.
 */
public interface IPendingPacketPool {
	boolean isEmpty();

	boolean pushPacket(SDPBaseSendPacket basePacket);

	SDPBaseSendPacket popPacket();

	void clear();

	boolean hasMessage(IMessage msg);

	boolean hasMessage(String msgID);

	void deleteMessage(IMessage msg);
}

/*
 * Declares the pool of sent packets that wait for an answer, found and removed by the seq the
 * answer carries, and iterable over its packets. PacketTransportObserver adds to it after a write,
 * removes by seq, and drains it by popping until null.
 */
package com.nd.sdp.im.transportlayer.packet.container;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

/**
 * The packets sent and waiting for the server's answer.
 */
public interface IAckingPacketPool extends Iterable<SDPBaseSendPacket> {
	boolean isEmpty();

	boolean addNewPacket(SDPBaseSendPacket basePacket);

	SDPBaseSendPacket removePacketBySeq(int seq);

	SDPBaseSendPacket getPacketBySeq(int seq);

	SDPBaseSendPacket popPacket();

	void clear();

	boolean hasMessage(IMessage msg);

	boolean hasMessage(String msgID);

	int size();
}

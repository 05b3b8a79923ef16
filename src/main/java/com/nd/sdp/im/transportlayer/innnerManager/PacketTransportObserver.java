/*
 * Receives the connection's events and moves send packets between the two pools that
 * TransportLayerInnerFactory holds. A packet that needs an answer goes into the acking pool once
 * it is written. It leaves that pool when an op 2 packet carries its seq, when it times out (a
 * copy is resent until its retries are over) or when its send fails. Op 1 packets go to the
 * handler registered for their method id. When the connection drops, waiting packets marked for
 * the next connection move to the pending pool and are sent again once a transport is established;
 * a normal shutdown fails the packets of both pools instead.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.packet.container.IAckingPacketPool;
import com.nd.sdp.im.transportlayer.packet.container.IPendingPacketPool;
import com.nd.sdp.im.transportlayer.packet.receive.BaseDispatchPacketHandler;
import com.nd.sdp.im.transportlayer.packet.receive.ConvMsgBatchArrivedDispatchPacketHandler;
import com.nd.sdp.im.transportlayer.packet.receive.ConvofflineArrivedDispatchPacketHandler;
import com.nd.sdp.im.transportlayer.packet.receive.InboxMsgArrivedDispatchPacketHandler;
import com.nd.sdp.im.transportlayer.packet.receive.KickedOfflinePacketDispatchHandler;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the server's answers to the packets waiting for them (by seq), hands the server's own
 * requests to their handlers (by method), and keeps the packets that could not be sent for the
 * next connection.
 */
public class PacketTransportObserver implements IPacketTransportObserver {
	private static final String TAG = "PacketTransportObserver";

	/** methods of the requests the server sends */
	public static final int METHOD_INBOX_MSG_ARRIVED = 30001;
	public static final int METHOD_KICKED_OFFLINE = 30002;
	public static final int METHOD_CONV_MSG_BATCH_ARRIVED = 30003;
	public static final int METHOD_CONV_OFFLINE_ARRIVED = 30004;

	/**
	 * Keyed by the method id of a server request; filled once in the constructor and only read
	 * afterwards, by onPacketReceived.
	 */
	private final Map<Integer, BaseDispatchPacketHandler> handlers = new HashMap<>();

	public PacketTransportObserver() {
		handlers.put(METHOD_INBOX_MSG_ARRIVED, new InboxMsgArrivedDispatchPacketHandler());
		handlers.put(METHOD_KICKED_OFFLINE, new KickedOfflinePacketDispatchHandler());
		handlers.put(METHOD_CONV_MSG_BATCH_ARRIVED, new ConvMsgBatchArrivedDispatchPacketHandler());
		handlers.put(METHOD_CONV_OFFLINE_ARRIVED, new ConvofflineArrivedDispatchPacketHandler());
	}

	/**
	 * Looked up through the factory on each call; the factory's pool fields are final, so every
	 * call returns the same pool.
	 */
	private IAckingPacketPool acking() {
		return TransportLayerInnerFactory.getInstance().getAckingPacketPool();
	}

	private IPendingPacketPool pending() {
		return TransportLayerInnerFactory.getInstance().getPendingPacketPool();
	}

	@Override
	public void onPacketReceived(MsgData msgData) {
		// The seq of an answer is the seq of the request, so removing by it both finds the waiting
		// packet and takes it out of the pool; an answer whose packet already timed out or failed
		// finds nothing and is only logged.
		if (msgData.getOp() == 2) {
			SDPBaseSendPacket packet = acking().removePacketBySeq(msgData.getSeq());
			if (packet == null) {
				TransportLogUtils.UploadLogW(TAG, "answer to no waiting packet, seq:" + msgData.getSeq());
			} else {
				packet.onServerResponse(msgData);
			}
		} else if (msgData.getOp() == 1) {
			BaseDispatchPacketHandler handler = handlers.get(msgData.getMethodId());
			if (handler == null) {
				TransportLogUtils.UploadLogW(TAG, "no handler of method " + msgData.getMethodId());
			} else {
				handler.onReceived(msgData);
			}
		}
	}

	@Override
	public void onPacketSendFinish(SDPBaseSendPacket packet) {
		// Only packets that wait for an answer enter the acking pool, and the time-out check is
		// started after each add so the new packet is covered.
		if (packet.isNeedAck()) {
			acking().addNewPacket(packet);
			TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor().checkPacketOverTime();
		}
	}

	@Override
	public void onPacketSendFailed(SDPBaseSendPacket packet) {
		// Removing by seq covers a packet that was added when its write finished as well as one
		// that never was.
		acking().removePacketBySeq(packet.getSeq());
		keepOrFail(packet);
	}

	@Override
	public void onPacketSendOverTime(SDPBaseSendPacket packet) {
		// The stale entry is removed before anything else, so it can no longer be matched by an
		// answer; the copy made by genNewPacketCopy carries the retry count over through
		// copyRetryTime, so repeated time-outs end in onSendFailed.
		acking().removePacketBySeq(packet.getSeq());
		if (packet.isRetryOver()) {
			packet.onSendFailed();
		} else {
			TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet.genNewPacketCopy());
		}
	}

	/** A packet kept for the next connection is sent again then; the others fail now. */
	private void keepOrFail(SDPBaseSendPacket packet) {
		// The retry count is raised before the packet is queued, so a packet lost on every
		// connection eventually runs out of retries and fails. Packets that set
		// mNeedReserveToNextConnection to false, such as AuthRequestPacket and an offline
		// GetInboxMsgPacket, fail here at once.
		if (packet.isNeedReserveToNextConnection() && !packet.isRetryOver()) {
			packet.incrementRetryTimes();
			pending().pushPacket(packet);
		} else {
			packet.onSendFailed();
		}
	}

	@Override
	public void onTransportEstablished() {
		SDPBaseSendPacket packet;
		// Drains the pending pool until popPacket returns null, handing each packet to the
		// connection operator as a new send.
		while ((packet = pending().popPacket()) != null) {
			TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
		}
	}

	@Override
	public void onTransportClosedUnexpectly() {
		// Draining into a list first means packets added to the acking pool while these are
		// handled are not swept up by the same loop.
		for (SDPBaseSendPacket packet : drainAcking()) {
			keepOrFail(packet);
		}
	}

	@Override
	public void onTransportNormalShutdown() {
		// A normal shutdown keeps nothing: waiting and pending packets alike get onSendFailed.
		for (SDPBaseSendPacket packet : drainAcking()) {
			packet.onSendFailed();
		}
		SDPBaseSendPacket packet;
		while ((packet = pending().popPacket()) != null) {
			packet.onSendFailed();
		}
	}

	/**
	 * Empties the acking pool by popping until null; the list holds the packets in pop order.
	 */
	private List<SDPBaseSendPacket> drainAcking() {
		List<SDPBaseSendPacket> packets = new ArrayList<>();
		SDPBaseSendPacket packet;
		while ((packet = acking().popPacket()) != null) {
			packets.add(packet);
		}
		return packets;
	}

	@Override
	public void onLoginOvertime() {
		TransportLogUtils.UploadLogE(TAG, "sign-in to the IM server timed out");
	}

	@Override
	public void onLoginException() {
		TransportLogUtils.UploadLogE(TAG, "sign-in to the IM server failed");
	}

	@Override
	public void onKickOffByServer() {
		// Only forwards the kick to the connection operator; no pool is touched here.
		TransportLayerInnerFactory.getInstance().getConnectionOperator().onKickOffByServer();
	}
}

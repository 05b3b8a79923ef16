/*
 * Holds one instance of each inner part of the transport layer behind a single static instance, so
 * the observer, the packets and the time-out check all reach the same pools and sign-in data. The
 * pools, the set of taken messages and the sign-in provider are created with the factory. The
 * observer and the time-out check are created on first request under the factory's lock. The
 * connection operator is not held here but fetched from TransportLayerFactory on each call.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.packet.container.IAckingPacketPool;
import com.nd.sdp.im.transportlayer.packet.container.IPendingPacketPool;
import com.nd.sdp.im.transportlayer.packet.container.SDPAckingPacketPool;
import com.nd.sdp.im.transportlayer.packet.container.SDPPendingPacketPool;
import com.nd.sdp.im.transportlayer.timer.CheckPacketOvertTimeExecutor;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The inner parts of the transport layer, one each: the packet pools, the time-out check, the
 * packet observer and the sign-in information.
 */
public class TransportLayerInnerFactory {
	/**
	 * Created when the class loads, so getInstance needs no lock.
	 */
	private static final TransportLayerInnerFactory INSTANCE = new TransportLayerInnerFactory();

	private final IAckingPacketPool ackingPacketPool = new SDPAckingPacketPool();
	private final IPendingPacketPool pendingPacketPool = new SDPPendingPacketPool();
	/** local ids of the messages the server has taken */
	private final Set<String> sendSuccessPacketPool = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private final ILoginInfoProvider loginInfoProvider = new LoginInfoProvider();
	/**
	 * Created lazily in getPacketTransportObserver and only read or written inside the
	 * synchronized getters.
	 */
	private IPacketTransportObserver packetTransportObserver;
	private CheckPacketOvertTimeExecutor checkPacketOvertTimeExecutor;

	public static TransportLayerInnerFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * The cast throws ClassCastException if the transport manager does not implement
	 * ITransportOperator.
	 */
	public ITransportOperator getConnectionOperator() {
		return (ITransportOperator) TransportLayerFactory.getInstance().getTransportManager();
	}

	public IAckingPacketPool getAckingPacketPool() {
		return ackingPacketPool;
	}

	public IPendingPacketPool getPendingPacketPool() {
		return pendingPacketPool;
	}

	public Set<String> getSendSuccessPacketPool() {
		return sendSuccessPacketPool;
	}

	public ILoginInfoProvider getLoginInfoProvider() {
		return loginInfoProvider;
	}

	/**
	 * Synchronized so that threads asking at the same time for the first time all get one
	 * observer, and its handlers are built only once.
	 */
	public synchronized IPacketTransportObserver getPacketTransportObserver() {
		if (packetTransportObserver == null) {
			packetTransportObserver = new PacketTransportObserver();
		}
		return packetTransportObserver;
	}

	public synchronized CheckPacketOvertTimeExecutor getCheckPacketOvertTimeExecutor() {
		if (checkPacketOvertTimeExecutor == null) {
			checkPacketOvertTimeExecutor = new CheckPacketOvertTimeExecutor();
		}
		return checkPacketOvertTimeExecutor;
	}
}

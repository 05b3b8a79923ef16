package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * The connection of one user to the IM server.
 */
public interface ITransportLayerManager {
	boolean startIM(long uid);

	boolean stopIM();

	void addIMConnectionStatusObserver(IIMConnectionStatusObserver observer);

	void removeIMConnectionStatusObserver(IIMConnectionStatusObserver observer);

	IMConnectionLayerStatus getConnectionStatus();

	boolean isConnected();

	/** The signed-in user's id as a decimal string, "0" before one is set. */
	String getCurrentURI();
}

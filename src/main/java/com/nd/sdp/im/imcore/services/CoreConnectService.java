/*
 * Starts and stops the IM connection and reports its current connection-layer status.
 */
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface CoreConnectService {
	void startIM();

	void stopIM();

	IMConnectionLayerStatus getConnectionStatus();
}

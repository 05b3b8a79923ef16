/*
 * Told of IMConnectionLayerStatus changes; TransportLayerFactory keeps a shared list of these
 * observers.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface IIMConnectionStatusObserver {
	void onIMConnectionStatusChanged(IMConnectionLayerStatus status);
}

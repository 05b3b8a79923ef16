/*
 * Receives an IMConnectionLayerStatus; OnConnectStatusChangedListenerSet passes each change to
 * every listener.
 */
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface OnConnectStatusChangedListener extends ICommonCallback {
	void onConnectStatusChanged(IMConnectionLayerStatus status);
}

/*
 * Passes each connection status to every listener in the set, in list order; the listeners named
 * by the provider are in the set from construction.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public class OnConnectStatusChangedListenerSet extends BaseCallBackSet<OnConnectStatusChangedListener> {
	public void onConnectStatusChanged(IMConnectionLayerStatus status) {
		for (OnConnectStatusChangedListener item : this) {
			item.onConnectStatusChanged(status);
		}
	}
}

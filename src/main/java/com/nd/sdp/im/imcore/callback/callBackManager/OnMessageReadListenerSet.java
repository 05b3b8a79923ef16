/*
 * Passes read cursors to every listener, whether read by the partner or by self; the same list
 * object goes to each listener, so a listener that changes it changes what later listeners see.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;

import java.util.List;

public class OnMessageReadListenerSet extends BaseCallBackSet<OnMessageReadListener> {
	public void onMessageReadByPartner(List<ConvReadCursor> cursors) {
		for (OnMessageReadListener item : this) {
			item.onMessageReadByPartner(cursors);
		}
	}

	public void onMessageReadBySelf(List<ConvReadCursor> cursors) {
		for (OnMessageReadListener item : this) {
			item.onMessageReadBySelf(cursors);
		}
	}
}

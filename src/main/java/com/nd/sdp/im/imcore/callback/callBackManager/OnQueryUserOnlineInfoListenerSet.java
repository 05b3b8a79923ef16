/*
 * Passes each IMOnlineInfo answer to every listener in list order; with no listeners, the answer
 * is dropped.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnQueryUserOnlineInfoListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;

public class OnQueryUserOnlineInfoListenerSet extends BaseCallBackSet<OnQueryUserOnlineInfoListener> {
	public void onResponse(IMOnlineInfo info) {
		for (OnQueryUserOnlineInfoListener item : this) {
			item.onResponse(info);
		}
	}
}

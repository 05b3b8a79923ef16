/*
 * Passes each recall answer, message and error code, to every OnMessageRecallListener in list
 * order.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnMessageRecallListener;
import com.nd.sdp.im.imcore.message.ISendMessage;

public class OnMessageRecalledListenerSet extends BaseCallBackSet<OnMessageRecallListener> {
	public void onResponse(ISendMessage message, String errorCode) {
		for (OnMessageRecallListener item : this) {
			item.onResponse(message, errorCode);
		}
	}
}

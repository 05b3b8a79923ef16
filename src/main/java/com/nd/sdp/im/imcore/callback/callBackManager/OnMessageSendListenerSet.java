/*
 * Passes each send outcome (success with id and time, failure, or forbidden) to every listener in
 * list order. A listener removed during a pass is still called in that pass, because the loop
 * walks a snapshot.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.message.ISendMessage;

public class OnMessageSendListenerSet extends BaseCallBackSet<OnMessageSendListener> {
	public void onSuccess(ISendMessage message, long msgId, long time) {
		for (OnMessageSendListener item : this) {
			item.onSuccess(message, msgId, time);
		}
	}

	public void onFail(ISendMessage message) {
		for (OnMessageSendListener item : this) {
			item.onFail(message);
		}
	}

	public void onForbidden(ISendMessage message) {
		for (OnMessageSendListener item : this) {
			item.onForbidden(message);
		}
	}
}

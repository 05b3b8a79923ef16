/*
 * Passes each flag update to every listener in list order, with the message, flag and error code
 * unchanged.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnMessageFlagUpdatedListener;
import com.nd.sdp.im.imcore.message.ISendMessage;

public class OnMessageFlagUpdatedListenerSet extends BaseCallBackSet<OnMessageFlagUpdatedListener> {
	public void onMessageFlagUpdated(ISendMessage message, int flag, String errorCode) {
		for (OnMessageFlagUpdatedListener item : this) {
			item.onMessageFlagUpdated(message, flag, errorCode);
		}
	}
}

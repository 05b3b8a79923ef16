/*
 * Receives the message, its new int flag and an error code string.
 */
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageFlagUpdatedListener extends ICommonCallback {
	void onMessageFlagUpdated(ISendMessage message, int flag, String errorCode);
}

/*
 * One answer per recall: the message and an error code string.
 */
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageRecallListener extends ICommonCallback {
	void onResponse(ISendMessage message, String errorCode);
}

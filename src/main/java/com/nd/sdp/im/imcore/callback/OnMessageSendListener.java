/*
 * Three send outcomes, each with the non-null message; only success also carries the message id
 * and time.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.NonNull;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageSendListener extends ICommonCallback {
	void onSuccess(@NonNull ISendMessage message, long msgId, long time);

	void onFail(@NonNull ISendMessage message);

	void onForbidden(@NonNull ISendMessage message);
}

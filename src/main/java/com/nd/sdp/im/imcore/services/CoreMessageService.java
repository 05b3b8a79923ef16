/*
 * Operations on one message, each taking the ISendMessage and returning nothing; the flag update
 * also takes an int flag.
 */
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface CoreMessageService {
	void sendMessage(ISendMessage message);

	void ackMessage(ISendMessage message);

	void markMessageRead(ISendMessage message);

	void updateMessageFlag(ISendMessage message, int flag);

	void recallMessage(ISendMessage message);

	void burnMessage(ISendMessage message);
}

package com.nd.sdp.im.transportlayer.core;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;

/**
 * Hands the notifications of the transport layer to the IM core's notify service once it is
 * bound.
 */
public interface ICoreLayerNotificationOperatorProxy {
	void enqueue(BaseNotificationAction action);

	void clearDelayedActions();
}

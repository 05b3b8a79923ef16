package com.nd.sdp.im.transportlayer.crossprocess.notification;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;

/**
 * A notification to the IM core about one of its messages.
 */
public abstract class BaseMessageNotificationAction extends BaseNotificationAction {
	protected BaseSdpMessage mMessage;

	public BaseMessageNotificationAction(BaseSdpMessage message) {
		super();
		this.mMessage = message;
	}
}

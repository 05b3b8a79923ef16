package com.nd.sdp.im.imcore.operator;

import android.content.Context;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

/**
 * A core action about one message; the messages waiting for an answer are kept in the shared
 * cache.
 */
public abstract class BaseMessageAction extends BaseCoreAction {
	protected IMessage mMessage;
	protected OperatingMessageCache mCache = OperatingMessageCache.instance;

	public BaseMessageAction(Context context, IMessage message) {
		super(context);
		if (message == null) {
			throw new IllegalArgumentException("message == null");
		}
		this.mMessage = message;
	}
}

package com.nd.sdp.im.imcore.callback;

/**
 * Tells the IM core the host and port of the IM server to connect to.
 */
public interface IGetHostInfoCallback extends ICommonCallback {
	String getHost();

	int getPort();
}

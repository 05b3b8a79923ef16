package com.nd.sdp.im.transportlayer;

/**
 * Where the IM server is and how the connection to it is retried; times in milliseconds.
 */
public interface ITransportConfigManager {
	String getServerAddr();

	int getServerPort();

	void setServerInfo(String serverAddr, int serverPort);

	int getMaxReconnectTimes();

	long getWaitConnectSpan();

	long getLoginReqTimeOut();

	long getConnectTimout();
}

package com.nd.sdp.im.transportlayer;

/**
 * The server set by the IM core at start, and fixed retry settings: up to 3 more attempts, waits
 * growing by 1 s, 10 s to connect and 10 s for the sign-in answer.
 */
public class TransportConfigManager implements ITransportConfigManager {
	private volatile String serverAddr;
	private volatile int serverPort;

	@Override
	public String getServerAddr() {
		return serverAddr;
	}

	@Override
	public int getServerPort() {
		return serverPort;
	}

	@Override
	public void setServerInfo(String serverAddr, int serverPort) {
		this.serverAddr = serverAddr;
		this.serverPort = serverPort;
	}

	@Override
	public int getMaxReconnectTimes() {
		return 3;
	}

	@Override
	public long getWaitConnectSpan() {
		return 1000;
	}

	@Override
	public long getLoginReqTimeOut() {
		return 10000;
	}

	@Override
	public long getConnectTimout() {
		return 10000;
	}
}

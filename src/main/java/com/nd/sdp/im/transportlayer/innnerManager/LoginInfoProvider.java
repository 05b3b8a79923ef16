package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;

/**
 * The sign-in of the user that the IM core started the transport layer for; kept in memory.
 */
public class LoginInfoProvider implements ILoginInfoProvider {
	private volatile AuthInfo authInfo;
	private volatile ClientInfo clientInfo;

	@Override
	public long getUserID() {
		AuthInfo info = authInfo;
		return info == null ? 0 : info.getUid();
	}

	@Override
	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	@Override
	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	@Override
	public void setLoginInfo(AuthInfo authInfo, ClientInfo clientInfo) {
		this.authInfo = authInfo;
		this.clientInfo = clientInfo;
	}

	@Override
	public void clearData() {
		authInfo = null;
		clientInfo = null;
	}
}

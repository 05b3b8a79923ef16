package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;

/**
 * Who is signing in to the IM server, and with what token.
 */
public interface ILoginInfoProvider {
	long getUserID();

	AuthInfo getAuthInfo();

	ClientInfo getClientInfo();

	void setLoginInfo(AuthInfo authInfo, ClientInfo clientInfo);

	/** Forgets the user, e.g. when the token is refused or the server signed the user out. */
	void clearData();
}

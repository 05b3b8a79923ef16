package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;

/**
 * Conversions between the server's and the client's forms of ids.
 */
public class PubFunction {

	/**
	 * The client's user id from the server's: the server names a user "uid" or "uid@domain", the
	 * client uses the number only.
	 */
	public static String conVerS2CUid(String serverUid) {
		if (TextUtils.isEmpty(serverUid)) {
			return serverUid;
		}
		int at = serverUid.indexOf('@');
		return at < 0 ? serverUid : serverUid.substring(0, at);
	}
}

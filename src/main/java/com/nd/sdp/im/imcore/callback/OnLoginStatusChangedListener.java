/*
 * Two callbacks: login success with uid and login time, and forced offline.
 */
package com.nd.sdp.im.imcore.callback;

public interface OnLoginStatusChangedListener extends ICommonCallback {
	void onLoginSuccess(long uid, long loginTime);

	void onForceOffline();
}

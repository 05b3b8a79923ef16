/*
 * Passes login success, with uid and login time, and forced offline to every listener in list
 * order; each call iterates over a snapshot.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;

public class OnLoginStatusChangedListenerSet extends BaseCallBackSet<OnLoginStatusChangedListener> {
	public void onLoginSuccess(long uid, long loginTime) {
		for (OnLoginStatusChangedListener item : this) {
			item.onLoginSuccess(uid, loginTime);
		}
	}

	public void onForceOffline() {
		for (OnLoginStatusChangedListener item : this) {
			item.onForceOffline();
		}
	}
}

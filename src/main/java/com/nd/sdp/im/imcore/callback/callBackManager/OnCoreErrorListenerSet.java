/*
 * Passes each reported Throwable to every listener, in list order, iterating over a snapshot of
 * the set.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnCoreErrorListener;

public class OnCoreErrorListenerSet extends BaseCallBackSet<OnCoreErrorListener> {
	public void reportError(Throwable throwable) {
		for (OnCoreErrorListener item : this) {
			item.reportError(throwable);
		}
	}
}

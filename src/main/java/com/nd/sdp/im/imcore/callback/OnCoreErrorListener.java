/*
 * Receives a Throwable; OnCoreErrorListenerSet passes each report to every listener.
 */
package com.nd.sdp.im.imcore.callback;

public interface OnCoreErrorListener extends ICommonCallback {
	void reportError(Throwable throwable);
}

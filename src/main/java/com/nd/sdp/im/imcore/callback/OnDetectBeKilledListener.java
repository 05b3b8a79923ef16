/*
 * A single callback with one boolean; like every listener here, it extends ICommonCallback.
 */
package com.nd.sdp.im.imcore.callback;

public interface OnDetectBeKilledListener extends ICommonCallback {
	void onDetectBeKilled(boolean isBeKilled);
}

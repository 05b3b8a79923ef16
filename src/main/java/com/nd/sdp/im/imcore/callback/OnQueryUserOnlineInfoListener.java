/*
 * Receives one IMOnlineInfo for each online info answer.
 */
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;

public interface OnQueryUserOnlineInfoListener extends ICommonCallback {
	void onResponse(IMOnlineInfo info);
}

/*
 * Two callbacks, each given a list of ConvReadCursor: one for reads by the partner, one for reads
 * by self.
 */
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;

import java.util.List;

public interface OnMessageReadListener extends ICommonCallback {
	void onMessageReadByPartner(List<ConvReadCursor> cursors);

	void onMessageReadBySelf(List<ConvReadCursor> cursors);
}

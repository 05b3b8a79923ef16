/*
 * Receives a list of LoginDetailItem for each answer to the self login detail query.
 */
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import java.util.List;

public interface OnQuerySelfLoginDetailListener extends ICommonCallback {
	void onResponse(List<LoginDetailItem> details);
}

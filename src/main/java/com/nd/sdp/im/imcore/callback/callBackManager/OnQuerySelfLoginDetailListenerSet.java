/*
 * Passes each list of login details to every listener in list order; when the set is empty, the
 * answer is dropped.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnQuerySelfLoginDetailListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import java.util.List;

public class OnQuerySelfLoginDetailListenerSet extends BaseCallBackSet<OnQuerySelfLoginDetailListener> {
	public void onResponse(List<LoginDetailItem> details) {
		for (OnQuerySelfLoginDetailListener item : this) {
			item.onResponse(details);
		}
	}
}

/*
 * Contract for an indexed collection of attachments that callers can read, reorder, remove from
 * and search by id.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;

public interface AttachInfoProvider {

	AttachInfo getAttachInfo(int position);
	void moveAttach(int from, int to);
	void removeAttach(int position);
	boolean canSwapAttach(int from, int to);
	int findAttachIndex(Object attachId);
	
}

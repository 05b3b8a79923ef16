/*
 * Query requests of the IM core, from read cursors and the inbox to history and online info; each
 * takes its arguments and returns nothing.
 */
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.ArrayList;
import java.util.List;

public interface CoreQueryService {
	void getPartnerReadCursorBatch(List<PartnerInfo> infos);

	void getSelfLoginDetail();

	void detectBeKilled();

	void getConvHistoryMessage(String convId, long startId, int direction, int count);

	void getConvReadCursorBatch(ArrayList<String> convIds);

	void getInboxMessage(long time, int count);

	void getUserOnlineInfo(ArrayList<String> uids);
}

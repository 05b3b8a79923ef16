/*
 * Exposes the core's query actions. Each method builds an operator from the stored context and its
 * own arguments, then queues it. Every method returns void, so callers get nothing back from these
 * calls directly.
 */
package com.nd.sdp.im.imcore.services;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.imcore.operator.DetectBeKilled;
import com.nd.sdp.im.imcore.operator.GetConvHistoryMessage;
import com.nd.sdp.im.imcore.operator.GetConvReadCursorBatch;
import com.nd.sdp.im.imcore.operator.GetInboxMessage;
import com.nd.sdp.im.imcore.operator.GetPartnerReadCursorBatch;
import com.nd.sdp.im.imcore.operator.QuerySelfLoginDetail;
import com.nd.sdp.im.imcore.operator.QueryUserOnlineInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CoreQueryServiceImpl implements CoreQueryService{
	
	private Context context;

	/**
	 * A null context fails here, at construction, rather than later inside an operator.
	 */
	public CoreQueryServiceImpl(Context context){
		if (context == null)
			throw new IllegalArgumentException("context == null");

		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void getPartnerReadCursorBatch(List<PartnerInfo> infos) {
		new GetPartnerReadCursorBatch(context, infos).enqueue();
	}

	@Override
	public void getSelfLoginDetail() {
		new QuerySelfLoginDetail(context).enqueue();
	}

	@Override
	public void detectBeKilled() {
		new DetectBeKilled(context).enqueue();
	}

	@Override
	public void getConvHistoryMessage(String convId, long startId, int direction, int count) {
		new GetConvHistoryMessage(context, convId, startId, direction, count).enqueue();
	}

	@Override
	public void getConvReadCursorBatch(ArrayList<String> convIds) {
		new GetConvReadCursorBatch(context, convIds).enqueue();
	}

	@Override
	public void getInboxMessage(long time, int count) {
		new GetInboxMessage(context, time, count).enqueue();
	}

	@Override
	public void getUserOnlineInfo(ArrayList<String> uids) {
		Log.d("imcore", "queryUserOnlineInfo");
		new QueryUserOnlineInfo(context, uids).enqueue();
	}
}

/*
 * Queries online info for a list of user ids through the core-layer operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import java.util.List;

/**
 * 查询用户在线信息
 *
 */
public class QueryUserOnlineInfo extends BaseCoreAction {
	private List<String> uids;
	
	public QueryUserOnlineInfo(Context context, List<String> uids) {
		super(context);
		
		// A null or empty uid list throws at construction, so doAction never sends an empty query.
		if (uids == null || uids.size() <= 0)
			throw new IllegalArgumentException("Can not Query Online Info with Empty UID");
		
		this.uids = uids;
	}

	@Override
	public void doAction() {
		try {
			mCoreLayerOperator.queryUserOnlineInfo(uids);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Fetches one page of inbox messages, starting from a begin time, through the core-layer operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

public class GetInboxMessage extends BaseCoreAction {

	private long   beginTime;
	/**
	 * The default of 50 is always replaced by the constructor argument, which is passed on without
	 * checks.
	 */
	private int    pageSize = 50;
	public GetInboxMessage(Context context,long beginTime,int pageSize) {
		super(context);
		this.beginTime  = beginTime;
		this.pageSize   = pageSize;
	}

	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.getInboxMessage(beginTime, pageSize);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Requests a conversation's history from the core layer, passing the id, start time, count and
 * mode unchanged.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

public class GetConvHistoryMessage extends BaseCoreAction{
	private String convId;
	private long startTime;
	private int  count;
	private int  mode;
	public GetConvHistoryMessage(Context context ,String tgtUserId ,long startTime,int count,int mode) {
		super(context);
		// An empty id, or a start time or count of zero or less, throws here. For example, count 0
		// is rejected, but mode is not checked.
		if(TextUtils.isEmpty(tgtUserId) || startTime <=0 ||count<=0){
			throw new IllegalArgumentException("argument illegal");
		}
		this.mode = mode;
		this.convId = tgtUserId;
		this.startTime = startTime;
		this.count = count;
	}
	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.getConvHistoryMessage(convId,startTime, count,mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

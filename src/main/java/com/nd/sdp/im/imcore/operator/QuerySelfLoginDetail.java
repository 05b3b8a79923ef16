/*
 * Forwards a self login detail query to the core-layer operator; a RemoteException is only
 * printed.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

public class QuerySelfLoginDetail extends BaseCoreAction {

	public QuerySelfLoginDetail(Context context) {
		super(context);
	}

	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.querySelfLoginDetail();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Asks the core layer for its initial connection status; a RemoteException is only printed.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

public class GetInitConnectionStatus extends BaseCoreAction {

	public GetInitConnectionStatus(Context context) {
		super(context);
	}
	
	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.getInitConnectionStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

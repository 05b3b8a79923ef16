/*
 * Asks the core layer to stop the IM session; a RemoteException is only printed.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

public class StopIM extends BaseCoreAction{

	public StopIM(Context context) {
		super(context);
	}
	
	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.stopIM();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Asks the core layer to run its be-killed check; a RemoteException is only printed.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

public class DetectBeKilled extends BaseCoreAction {

	public DetectBeKilled(Context context) {
		super(context);
	}

	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.detectBeKilled();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

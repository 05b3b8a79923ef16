/*
 * Requests read cursors for a batch of conversation ids through the core-layer operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import java.util.List;

public class GetConvReadCursorBatch extends BaseCoreAction {
	private List<String> convIds;

	public GetConvReadCursorBatch(Context context, List<String> convIds) {
		super(context);
        // A null or empty list throws at construction. The list reference itself is kept for
        // doAction.
        if (convIds == null || convIds.isEmpty())
            throw new IllegalArgumentException("convIds can not be empty");
		this.convIds = convIds;
	}

	@Override
	protected void doAction() {
		try {
			mCoreLayerOperator.getConvReadCursorBatch(convIds);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

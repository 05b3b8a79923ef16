/*
 * Recalls a message: the held message is wrapped, tagged with the recall operation type, cached by
 * local id and sent through the operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.core.IMTransportOperationType;

public class RecallMessage extends BaseMessageAction {
	public RecallMessage(Context context,IMessage message) {
		super(context,message);
	}
	@Override
	protected void doAction() {
		BaseSdpMessage message = new BaseSdpMessage(mMessage);
		message.setOperationType(IMTransportOperationType.SendRecallMessage.getValue());
		// The message is cached before the remote call. On a RemoteException the entry stays in
		// the cache, whereas SendMessage removes it.
		mCache.addCache((ISendMessage)mMessage);
		try {
			mCoreLayerOperator.recallMessage(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

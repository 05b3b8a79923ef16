/*
 * Burns a message: the held message is wrapped and tagged with the burn operation type, cached,
 * then sent through the core-layer operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.core.IMTransportOperationType;

public class BurnMessage extends BaseMessageAction {
	public BurnMessage(Context context,IMessage message) {
		super(context,message);
	}
	@Override
	protected void doAction() {
		BaseSdpMessage message = new BaseSdpMessage(mMessage);
		message.setOperationType(IMTransportOperationType.SendBurnMessage.getValue());
		// The message is cached before the remote call, and the cast requires the held message to
		// be an ISendMessage.
		mCache.addCache((ISendMessage)mMessage);
		try {
			mCoreLayerOperator.burnMessage(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}

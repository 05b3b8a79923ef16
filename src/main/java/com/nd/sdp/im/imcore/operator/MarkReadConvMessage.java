/*
 * Marks a conversation message as read: the held message is wrapped and tagged with the mark-read
 * operation type, added to the cache, then sent through the operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.core.IMTransportOperationType;

public class MarkReadConvMessage extends BaseMessageAction {
	public MarkReadConvMessage(Context context,IMessage message) {
		super(context,message);
	}
	@Override
	protected void doAction() {
		BaseSdpMessage message = new BaseSdpMessage(mMessage);
		message.setOperationType(IMTransportOperationType.SendMarkReadConvMessage.getValue());
		// Caching by local message id comes before the remote call; the cast requires the held
		// message to be an ISendMessage.
		mCache.addCache((ISendMessage)mMessage);
		try {
			mCoreLayerOperator.markReadConvMessage(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

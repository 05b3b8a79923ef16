/*
 * Sends an acknowledgement for a message: on run, the held message is wrapped in a BaseSdpMessage
 * tagged with the ack operation type and passed to the core-layer operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.core.IMTransportOperationType;

public class AckMessage extends BaseMessageAction{

	public AckMessage(Context context,IMessage message) {
		super(context,message);
	}
	@Override
	protected void doAction() {
		BaseSdpMessage message = new BaseSdpMessage(mMessage);
		// Unlike burn, recall and send, the ack path puts nothing in the cache.
		message.setOperationType(IMTransportOperationType.SendAckMessage.getValue());
		try {
			mCoreLayerOperator.ackMessage(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}

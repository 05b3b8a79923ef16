/*
 * Updates a message's flag through the core layer, passing the wrapped message and the given flag
 * value.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;

public class UpdateMessageFlag extends BaseMessageAction {
	private int flag;
	public UpdateMessageFlag(Context context,IMessage message,int flag) {
		super(context,message);
		this.flag = flag;
	}
	@Override
	protected void doAction() {
		// Unlike the other message actions here, no operation type is set on the wrapper, but the
		// message is still cached before the call.
		BaseSdpMessage message = new BaseSdpMessage(mMessage);
		mCache.addCache((ISendMessage)mMessage);
		try {
			mCoreLayerOperator.updateMessageFlag(message,flag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Sends a normal message through the core layer. The held message is wrapped, tagged as a normal
 * send, cached by local id, then passed to the operator. If the remote call fails, the cached copy
 * is removed and reported to the send-result listeners as failed.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.core.IMTransportOperationType;

public class SendMessage extends BaseMessageAction {

	public SendMessage(Context context, IMessage message) {
		super(context, message);
	}

	@Override
	protected void doAction() {
		BaseSdpMessage message = new BaseSdpMessage(mMessage);
		message.setOperationType(IMTransportOperationType.SendNormalMessage
				.getValue());
		mCache.addCache((ISendMessage) mMessage);
		try {
			mCoreLayerOperator.sendMessage(message);
		} catch (RemoteException e) {
			e.printStackTrace();
			// No reply will come for it: take it out of the cache and report it failed.
			ISendMessage failed = mCache.getCacheMessage(mMessage.getLocalMsgID());
			// This is null when the entry was already taken elsewhere, so this path reports a
			// failure at most once per cached message.
			if (failed != null) {
				((CoreCallbackServiceImpl) IMCore.instance.getCallbackService())
						.getSendResultListenerSet().onFail(failed);
			}
		}
	}
}

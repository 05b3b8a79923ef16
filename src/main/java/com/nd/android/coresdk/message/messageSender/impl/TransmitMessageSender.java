/*
 * Sends messages whose body must be uploaded first. Without a network the message goes to status 2
 * at once. Otherwise it is set to status 1 and its body is uploaded. On success the message is
 * saved and sent through IMCore, unless it was recalled during the upload. On failure it goes back
 * to status 2.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

public class TransmitMessageSender implements IMessageSender {

	protected static final String TAG = "TransmitMessageSender";

	public TransmitMessageSender() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendMessage(@NonNull IMMessage message, @NonNull IMConversationImpl conversation) {
		if(!NetworkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())){
			IMSDKMessageUtils.setStatusAndNotify(2, message, conversation);
			return;
		}
    	IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
    	// The message body must implement IUploadBody; any other body fails this cast.
    	IUploadBody body = (IUploadBody) message.getBody();
    	body.upload(new UploadCallBack(message, conversation));
	}

	/**
	 * Carries the message and its conversation through to the upload's result.
	 */
	public static class UploadCallBack implements IUploadBody.IUploadCallBack{
		private final IMMessage message;
		private final IMConversationImpl conversation;
		
		UploadCallBack(IMMessage message, IMConversationImpl conversation){
			this.message = message;
			this.conversation = conversation;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onSuccess() {
            // Looked up by local ID at the moment the upload finishes. A message recalled
            // meanwhile is neither saved nor sent, and its status stays at 1.
            if (!Instance.get(DeletedMessagePool.class).contains(this.message.getLocalMsgID())) {//若执行到此处时消息仍未被执行撤回
                MessageDbOperator.saveOrUpdate(this.message);
                IMCore.instance.getMessageService().sendMessage(this.message);
            }
		}

		@Override
		public void onFail(Throwable t) {
			// The same failure status as when there is no network.
			IMSDKMessageUtils.setStatusAndNotify(2, this.message, this.conversation);
		}

        public IMessage getMessage() {
            return this.message;
        }
	}
}

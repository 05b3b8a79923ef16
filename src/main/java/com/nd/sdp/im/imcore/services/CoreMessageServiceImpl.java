/*
 * Turns each message action into an operator built on the stored context and queues it with
 * enqueue; this class sends nothing itself. Every method reads a getter of the message first, so a
 * null message fails before anything is queued.
 */
package com.nd.sdp.im.imcore.services;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.operator.AckMessage;
import com.nd.sdp.im.imcore.operator.BurnMessage;
import com.nd.sdp.im.imcore.operator.MarkReadConvMessage;
import com.nd.sdp.im.imcore.operator.RecallMessage;
import com.nd.sdp.im.imcore.operator.SendMessage;
import com.nd.sdp.im.imcore.operator.UpdateMessageFlag;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

public class CoreMessageServiceImpl implements CoreMessageService{

	private Context context;

	public CoreMessageServiceImpl(Context context){
		if (context == null)
			throw new IllegalArgumentException("context == null");

		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendMessage(ISendMessage message) {
		// Logs the sequence, content type and resend flag before queuing, so each send or resend
		// call leaves its own trace entry.
		TransportLogUtils.UploadLogW("send-trace", "send message:[" + message.getMsgSeq()
				+ "," +"type=" + message.getContentType() + "," +"isResend:" + message.getResend() + "]");
		SendMessage sendMessage = new SendMessage(context, message);
		sendMessage.enqueue();
	}

	@Override
	public void ackMessage(ISendMessage message) {
		Log.d("imcore", "ackMessage:" + message.getLocalMsgID());
		AckMessage ackMessage = new AckMessage(context, message);
		ackMessage.enqueue();
	}

	@Override
	public void markMessageRead(ISendMessage message) {
		// Messages with a negative message id are skipped without logging or queuing; for example,
		// getMsgId() of -1 returns here, while zero and above go through.
		if (message.getMsgId() < 0) {
			return;
		}
		Log.d("imcore", "markMessageRead:" + message.getLocalMsgID());
		new MarkReadConvMessage(context, message).enqueue();
	}

	@Override
	public void updateMessageFlag(ISendMessage message, int flag) {
		// flag is passed to the operator unchanged, with no range check in this class.
		Log.d("imcore", "updateMessageFlag:" + message.getLocalMsgID());
		new UpdateMessageFlag(context, message, flag).enqueue();
	}

	@Override
	public void recallMessage(ISendMessage message) {
		Log.d("imcore", "recallMessage:" + message.getLocalMsgID());
		new RecallMessage(context, message).enqueue();
	}

	@Override
	public void burnMessage(ISendMessage message) {
		Log.d("imcore", "burnMessage:" + message.getLocalMsgID());
		new BurnMessage(context, message).enqueue();
	}
}

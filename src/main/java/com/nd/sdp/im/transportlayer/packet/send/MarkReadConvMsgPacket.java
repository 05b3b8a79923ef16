/*
 * Moves this user's read mark in a conversation to the message of the wrapped IMessage. getBody
 * sends a ConvMsgRef holding that message id under METHOD_ID to a conversation target chosen by
 * conversation type. On a 200 answer, onServerResponse reports the new mark through onMessageRead
 * without reading the answer body. Any other status, a null answer or a failed send produces no
 * callback.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageHelper;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.codec.CreateCommonRes;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a conversation read by this user up to one of its messages.
 */
public class MarkReadConvMsgPacket extends SDPMessageSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 28721;

	public MarkReadConvMsgPacket(IMessage message) {
		super(message, MessagePriority.MIDDLE, 60, 1);
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		// The request carries only the message id; the conversation is named by the target URI
		// below.
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(Dispatch.ConvMsgRef.newBuilder().setConvMsgId(mMessage.getMsgId()).build().toByteString())
				.build();
		Package.Body body = Package.Body.newBuilder()
				.addTargets((3 == mMessage.getConversationType() ? CreateCommonRes.createCrUriResourceConversation(mMessage.getConversationId()) : CreateCommonRes.createDispUriResourceConversation(mMessage.getConversationId())))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		MarkReadConvMsgPacket packet = new MarkReadConvMsgPacket(mMessage);
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (msgData == null) {
			return;
		}
		printResponseInfo(msgData);
		if (msgData.getStatusCode() == 200) {
			// the server keeps the user's read mark: the conversation follows it
			List<ConvReadCursor> cursors = new ArrayList<ConvReadCursor>();
			// The cursor is built from local data only: the conversation id, the current URI as
			// the reader's uid, and the marked message id as the cursor. For example, conversation
			// c1, current user u and message 42 give the single cursor (c1, u, 42).
			cursors.add(new ConvReadCursor(mMessage.getConversationId(),
					TransportLayerFactory.getInstance().getTransportManager().getCurrentURI(), mMessage.getMsgId()));
			// onMessageRead takes a list, so the single cursor is passed wrapped in one.
			mNotification.onMessageRead(cursors);
		}
	}

	@Override
	public void onSendFailed() {

	}
}

/*
 * Sets a flag on one message by sending method 28723 with a Dispatch.ConvMsgRef that holds the
 * message id and the flag. getBody targets the message's conversation, choosing one of two
 * resource builders by conversation type, and frames the body through PacketHelper.
 * onServerResponse parses a ConvMsgRefResponse. On status 200 it passes the result and description
 * to mNotification; any other status reports onUpdateMessageFlagFailed, as onSendFailed does.
 * genNewPacketCopy rebuilds the packet from the same message and flag for a resend.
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
 * Sets the flag of a message (e.g. marks it important).
 */
public class UpdateMessageFlagPacket extends SDPMessageSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 28723;
	/**
	 * The flag value goes to the server as-is; it is not range-checked here.
	 */
	private int flag;

	public UpdateMessageFlagPacket(IMessage message, int flag) {
		// The message handed to the base class is the mMessage that getBody and the callbacks read
		// later, so it must stay valid until a response or failure arrives.
		super(message, MessagePriority.MIDDLE, 60, 1);
		this.flag = flag;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(Dispatch.ConvMsgRef.newBuilder().setConvMsgId(mMessage.getMsgId()).setFlag(flag).build().toByteString())
				.build();
		// Conversation type 3 uses createCrUriResourceConversation and every other type uses
		// createDispUriResourceConversation, both with the same id. For example, type 3 with id
		// "c1" takes the first builder and type 1 with "c1" takes the second.
		Package.Body body = Package.Body.newBuilder()
				.addTargets((3 == mMessage.getConversationType() ? CreateCommonRes.createCrUriResourceConversation(mMessage.getConversationId()) : CreateCommonRes.createDispUriResourceConversation(mMessage.getConversationId())))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		UpdateMessageFlagPacket packet = new UpdateMessageFlagPacket(mMessage, flag);
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (msgData == null) {
			return;
		}
		printResponseInfo(msgData);
		// Starts from the default instance so a body that fails to parse still leaves a non-null
		// response. The exception is only printed, and a 200 reply then reports the default result
		// and description.
		Dispatch.ConvMsgRefResponse response = Dispatch.ConvMsgRefResponse.getDefaultInstance();
		try {
			response = Dispatch.ConvMsgRefResponse.parseFrom(msgData.getData());
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		// Only the transport status chooses the branch. A 200 reply counts as a response whatever
		// its result field says, so judging the result is left to the listener.
		if (msgData.getStatusCode() == 200) {
			// The cast needs mMessage to be a BaseSdpMessage. Any other IMessage throws
			// ClassCastException here and in both failure paths.
			mNotification.onUpdateMessageFlagResponse((BaseSdpMessage) mMessage, response.getResult(), response.getDesc());
		} else {
			mNotification.onUpdateMessageFlagFailed((BaseSdpMessage) mMessage);
		}
	}

	/**
	 * This is the same callback as a non-200 reply, so listeners cannot tell a send failure from a
	 * server refusal.
	 */
	@Override
	public void onSendFailed() {
		mNotification.onUpdateMessageFlagFailed((BaseSdpMessage) mMessage);
	}
}

/*
 * Builds a request for the receipt summaries of some messages of one conversation, addressed to
 * the conversation's disp resource. A 200 answer is turned into ReceiptSummary items, each holding
 * a message id and an unread count. A non-200 status or a failed send reports
 * onGetConvMsgReceiptSummaryFailed.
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
 * Asks how many members have not read each of some messages of a conversation.
 */
public class GetConvMsgReceiptSummaryPacket extends SDPBaseSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 28728;
	private String convId;
	/**
	 * Held by reference and shared with every copy, and read only when the body is built, so a
	 * change to the array made before a send changes what is sent.
	 */
	private long[] convMsgIds;

	public GetConvMsgReceiptSummaryPacket(String convId, long[] convMsgIds) {
		super(MessagePriority.MIDDLE, 60, 1);
		this.convId = convId;
		this.convMsgIds = convMsgIds;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(msgIds())
				.build();
		Package.Body body = Package.Body.newBuilder()
				.addTargets(CreateCommonRes.createDispUriResourceConversation(convId))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	/**
	 * Adds the ids in array order; an empty array yields an empty ConvMsgIds, and a null array
	 * throws NullPointerException in the loop.
	 */
	private ByteString msgIds() {
		Dispatch.ConvMsgIds.Builder builder = Dispatch.ConvMsgIds.newBuilder();
		for (long id : convMsgIds) {
			builder.addConvMsgIds(id);
		}
		return builder.build().toByteString();
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		// The copy shares the same array and keeps this packet's retry count.
		GetConvMsgReceiptSummaryPacket packet = new GetConvMsgReceiptSummaryPacket(convId, convMsgIds);
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (msgData == null) {
			return;
		}
		printResponseInfo(msgData);
		// The failure callback carries no conversation id, while the success callback below does.
		if (msgData.getStatusCode() != 200) {
			mNotification.onGetConvMsgReceiptSummaryFailed();
			return;
		}
		try {
			List<ReceiptSummary> summaries = new ArrayList<ReceiptSummary>();
			// Items keep the server's order; they are reported with this packet's convId, not with
			// an id taken from the answer.
			for (Dispatch.ReceiptSummaryItem item : Dispatch.ReceiptSummaries.parseFrom(msgData.getData()).getSummariesList()) {
				summaries.add(new ReceiptSummary(item.getConvMsgId(), item.getUnreadNum()));
			}
			mNotification.onGetConvMsgReceiptSummaryResponse(convId, summaries);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSendFailed() {
		mNotification.onGetConvMsgReceiptSummaryFailed();
	}
}

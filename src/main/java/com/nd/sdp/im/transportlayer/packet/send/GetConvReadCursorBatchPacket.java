/*
 * Builds a request for the read cursors of a list of conversations and reports the cursors from a
 * 200 answer through onMessageRead. Each cursor holds the conversation id, the user id and the
 * read position, all taken from the answer.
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
 * Asks how far this user has read each of some conversations.
 */
public class GetConvReadCursorBatchPacket extends SDPBaseSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 28729;
	/**
	 * Held by reference and shared with copies; addAllConvids reads it each time a body is built
	 * and throws NullPointerException on a null element.
	 */
	private List<String> convIds;

	public GetConvReadCursorBatchPacket(List<String> convIds) {
		super(MessagePriority.MIDDLE, 60, 1);
		this.convIds = convIds;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(Dispatch.ConvIds.newBuilder().addAllConvids(convIds).build().toByteString())
				.build();
		// Addressed to the current user's URI, read when the body is built, not to the
		// conversations themselves.
		Package.Body body = Package.Body.newBuilder()
				.addTargets(CreateCommonRes.createUriResourceUser(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI()))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		// The copy shares the same list and keeps this packet's retry count.
		GetConvReadCursorBatchPacket packet = new GetConvReadCursorBatchPacket(convIds);
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (msgData == null) {
			return;
		}
		printResponseInfo(msgData);
		if (msgData.getStatusCode() != 200) {
			
			return;
		}
		try {
			List<ConvReadCursor> cursors = new ArrayList<ConvReadCursor>();
			// Items keep the server's order; the uid comes from each cursor in the answer, not
			// from the sign-in.
			for (Dispatch.ReadCursor cursor : Dispatch.ReadCursors.parseFrom(msgData.getData()).getCursorsList()) {
				cursors.add(new ConvReadCursor(cursor.getConvid(), cursor.getUid(), cursor.getReadCursor()));
			}
			// Reported even when the answer holds no cursors.
			mNotification.onMessageRead(cursors);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSendFailed() {

	}
}

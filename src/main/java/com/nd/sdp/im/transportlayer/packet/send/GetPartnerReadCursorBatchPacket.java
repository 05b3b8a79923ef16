/*
 * Fetches the read cursors of several conversations in one request, one cursor for each
 * conversation and partner pair. partnerCursors turns the PartnerInfo list into a ReadCursors
 * message, which getBody sends under METHOD_ID to the current user's URI resource.
 * onServerResponse maps each returned cursor to a ConvReadCursor and hands the whole list to the
 * notification operator. A non-200 status and a send failure both end in
 * onGetPartnerReadCursorBatchFailed.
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
 * Asks how far the partners of some conversations have read them.
 */
public class GetPartnerReadCursorBatchPacket extends SDPBaseSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 28730;
	/**
	 * The list is held by reference, not copied; getBody reads it on every send and retry copies
	 * share it, so it must not be null by then.
	 */
	private List<PartnerInfo> partnerInfos;

	public GetPartnerReadCursorBatchPacket(List<PartnerInfo> partnerInfos) {
		super(MessagePriority.MIDDLE, 60, 1);
		this.partnerInfos = partnerInfos;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(partnerCursors())
				.build();
		// The request goes to the current user's resource, not to one conversation, because each
		// cursor inside the batch names its own conversation.
		Package.Body body = Package.Body.newBuilder()
				.addTargets(CreateCommonRes.createUriResourceUser(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI()))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	/**
	 * Each entry becomes a ReadCursor with only convid and uid set, and the server supplies the
	 * read position. For example, [(c1,u1),(c2,u2)] gives two cursors in that order, and an empty
	 * list yields an empty ReadCursors.
	 */
	private ByteString partnerCursors() {
		Dispatch.ReadCursors.Builder builder = Dispatch.ReadCursors.newBuilder();
		for (PartnerInfo info : partnerInfos) {
			builder.addCursors(Dispatch.ReadCursor.newBuilder().setConvid(info.getConversationId()).setUid(info.getPartnerUid()));
		}
		return builder.build().toByteString();
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		GetPartnerReadCursorBatchPacket packet = new GetPartnerReadCursorBatchPacket(partnerInfos);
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
			mNotification.onGetPartnerReadCursorBatchFailed();
			return;
		}
		try {
			List<ConvReadCursor> cursors = new ArrayList<ConvReadCursor>();
			// Cursors keep the server's order, and convid, uid and readCursor go to the
			// ConvReadCursor constructor in that order. A body that fails to parse only prints its
			// stack trace, so neither the response callback nor the failure callback fires.
			for (Dispatch.ReadCursor cursor : Dispatch.ReadCursors.parseFrom(msgData.getData()).getCursorsList()) {
				cursors.add(new ConvReadCursor(cursor.getConvid(), cursor.getUid(), cursor.getReadCursor()));
			}
			mNotification.onGetPartnerReadCursorBatchResponse(cursors);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSendFailed() {
		// This uses the same callback as the non-200 path, so a listener handles both kinds of
		// failure through one method.
		mNotification.onGetPartnerReadCursorBatchFailed();
	}
}

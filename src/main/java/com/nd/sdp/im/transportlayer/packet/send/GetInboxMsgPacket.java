/*
 * Pulls inbox messages after a cursor, in pages of count. A plain pull reports its page through
 * onGetInboxMsgResponse. An offline pull, started by AuthRequestPacket after sign-in, reports each
 * page as a batch with the last inbox id and a more-left flag, then sends the next page itself, so
 * one sign-in walks the whole backlog. A non-200 status, a body that cannot be parsed or a failed
 * send reports onGetInboxMsgFailed with this packet's cursor and count.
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
 * Asks for the messages of this user's inbox after a cursor (those that arrived while offline).
 */
public class GetInboxMsgPacket extends SDPBaseSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 21001;
	/** the page of the messages that waited in the inbox, pulled after the sign-in */
	public static final int OFFLINE_COUNT = 50;
	/**
	 * The inbox id after which the server returns messages; the offline chain starts at 0 and
	 * moves it to each page's last id.
	 */
	private long cursor;
	private int count;
	/** a page of the sign-in's offline messages (reported as a batch), not of the completion */
	private boolean offline;

	public GetInboxMsgPacket(long cursor, int count) {
		super(MessagePriority.MIDDLE, 60, 1);
		this.cursor = cursor;
		this.count = count;
	}

	/**
	 * Runs the two-argument constructor first, so both kinds share the same priority and base
	 * constructor values.
	 */
	public GetInboxMsgPacket(long cursor, int count, boolean offline) {
		this(cursor, count);
		this.offline = offline;
		// each sign-in pulls its own: one kept for the next connection would fetch that inbox twice
		mNeedReserveToNextConnection = !offline;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(Sync.GetInboxMsgRequest.newBuilder().setInboxMsgId(cursor).setLimit(count).build().toByteString())
				.build();
		Package.Body body = Package.Body.newBuilder()
				.addTargets(CreateCommonRes.createUriResourceUser(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI()))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		// The offline flag travels with the copy, so a resent page stays in the batch chain and
		// keeps its setting for the next connection.
		GetInboxMsgPacket packet = new GetInboxMsgPacket(cursor, count, offline);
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
			mNotification.onGetInboxMsgFailed(cursor, count);
			return;
		}
		try {
			Sync.GetInboxMsgResponse response = Sync.GetInboxMsgResponse.parseFrom(msgData.getData());
			List<SDPArriveMessage> messages = new ArrayList<SDPArriveMessage>();
			// Messages that MessageHelper cannot turn into an SDPArriveMessage are left out of the
			// reported list but still count toward the page size used below.
			for (Sync.InboxMsgArrivedNotify notify : response.getMsgsList()) {
				SDPArriveMessage message = MessageHelper.genArriveMessageBody(notify);
				if (message != null) {
					messages.add(message);
				}
			}
			if (!offline) {
				mNotification.onGetInboxMsgResponse(messages);
				return;
			}
			// a full page: more are left, pulled from the page's last inbox id
			int left = response.getMsgsCount() < count ? 0 : 1;
			// Example: count 50 and 50 messages, the last with inbox id 120, give left 1 and last
			// 120, and the next page asks from 120; 30 messages give left 0 and the chain stops.
			// An empty page keeps last at this packet's cursor.
			long last = response.getMsgsCount() == 0 ? cursor : response.getMsgs(response.getMsgsCount() - 1).getInboxMsgId();
			// The batch is reported before the next page is requested.
			mNotification.onBatchMessageArrived(messages, last, left);
			if (left > 0) {
				// The next page is a new offline packet with the same count; a page that exactly
				// fills count with nothing after it costs one more round trip, which returns an
				// empty page and ends the chain.
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(new GetInboxMsgPacket(last, count, true));
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			// A parse error is printed and also reported as a failed pull with this packet's
			// cursor and count.
			mNotification.onGetInboxMsgFailed(cursor, count);
		}
	}

	@Override
	public void onSendFailed() {
		// A failed send, or one whose retries ran out, is reported the same way as a failed
		// answer.
		mNotification.onGetInboxMsgFailed(cursor, count);
	}
}

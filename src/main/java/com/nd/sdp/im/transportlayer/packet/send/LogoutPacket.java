/*
 * Signs the current user out by sending an empty request under METHOD_ID to that user's URI
 * resource. mNeedAck is false, so the packet does not wait for a server answer, and it is not
 * carried over to a later connection. onServerResponse only logs an answer if one arrives, and
 * onSendFailed does nothing, so no listener is told the outcome.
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
 * Signs this user out of the IM server.
 */
public class LogoutPacket extends SDPBaseSendPacket {
	/** the server's method */
	public static final int METHOD_ID = 20002;

	public LogoutPacket() {
		super(MessagePriority.MIDDLE, 60, 1);
		// In the base class, only packets that need an answer wait in the acking pool, so this one
		// is not held there for the 60-second timeout.
		mNeedAck = false;
		// it ends the session it was meant for: kept for the next connection it would sign that one out
		mNeedReserveToNextConnection = false;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(ByteString.EMPTY)
				.build();
		Package.Body body = Package.Body.newBuilder()
				.addTargets(CreateCommonRes.createUriResourceUser(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI()))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		// A copy is a fresh LogoutPacket, so the constructor gives it the same no-ack and
		// no-carry-over settings; only the retry counter is copied over.
		LogoutPacket packet = new LogoutPacket();
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (msgData == null) {
			return;
		}
		printResponseInfo(msgData);

	}

	@Override
	public void onSendFailed() {

	}
}

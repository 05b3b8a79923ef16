/*
 * Builds the sign-in request from the uid, the access token and key held in AuthInfo, the Android
 * platform type and the device id, and addresses it to the user's own resource. A 200 answer
 * informs the connection operator and then the listener, using the server's sign-in time when the
 * answer has one, and then starts the offline pull of the inbox. Every other status fails the
 * sign-in.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.codec.CreateCommonRes;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

/**
 * Signs the user in to the IM server with the MAC token of the sign-in service; the first packet
 * of each connection. The server answers 200 with the sign-in time, 401 for a token it does not
 * accept.
 */
public class AuthRequestPacket extends SDPBaseSendPacket {
	private static final String TAG = "AuthRequestPacket";
	/** the server's method */
	public static final int METHOD_ID = 20001;
	/** the platform this client signs in from */
	public static final int PLATFORM_ANDROID = 2;

	/**
	 * Must be a decimal user id: onServerResponse parses it with Long.parseLong, which throws
	 * NumberFormatException for any other text.
	 */
	private String uid;
	private AuthInfo authInfo;
	private ClientInfo clientInfo;

	public AuthRequestPacket(String uid, AuthInfo authInfo, ClientInfo clientInfo) {
		super(MessagePriority.HIGH, 30, 1);
		this.uid = uid;
		this.authInfo = authInfo;
		this.clientInfo = clientInfo;
		// Cleared so that a sign-in lost with its connection fails through keepOrFail in the
		// observer instead of waiting in the pending pool.
		mNeedReserveToNextConnection = false;
	}

	@Override
	public byte[] getBody() {
		printPacketInfo();
		// A null token or key is sent as an empty string, since protobuf setters reject null; the
		// device info comes from the static ClientInfo.getUniqueId, not from the clientInfo field.
		UserAccess.LoginRequest login = UserAccess.LoginRequest.newBuilder()
				.setUid(uid)
				.setAccessToken(authInfo.getAccessToken() == null ? "" : authInfo.getAccessToken())
				.setMacKey(authInfo.getPassword() == null ? "" : authInfo.getPassword())
				.setPlatformType(PLATFORM_ANDROID)
				.setDeviceInfo(ClientInfo.getUniqueId())
				.build();
		Package.RequestMsg request = Package.RequestMsg.newBuilder()
				.setMethodId(METHOD_ID)
				.setSeq(mSeq)
				.setData(login.toByteString())
				.build();
		Package.Body body = Package.Body.newBuilder()
				.addTargets(CreateCommonRes.createUriResourceUser(uid))
				.addMsgs(request.toByteString())
				.build();
		return PacketHelper.genTransportByteStream(body.toByteArray());
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		// The copy shares the same AuthInfo and ClientInfo objects and keeps this packet's retry
		// count.
		AuthRequestPacket packet = new AuthRequestPacket(uid, authInfo, clientInfo);
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (msgData == null) {
			return;
		}
		printResponseInfo(msgData);
		ITransportOperator operator = TransportLayerInnerFactory.getInstance().getConnectionOperator();
		if (msgData.getStatusCode() == 200) {
			// Local time is used when the answer has no sign-in time or cannot be parsed; a parse
			// error does not stop the sign-in from succeeding.
			long loginTime = System.currentTimeMillis();
			try {
				UserAccess.LoginResponse response = UserAccess.LoginResponse.parseFrom(msgData.getData());
				if (response.hasLoginTime()) {
					loginTime = response.getLoginTime();
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			// In this order, the operator is told first, then the listener, and only then is the
			// first offline page requested, starting at inbox id 0.
			operator.onLoginSuccess();
			mNotification.onLoginSuccess(Long.parseLong(uid), loginTime);
			// the messages that waited in the inbox, pulled as the sign-in's offline batches
			operator.sendPacket(new GetInboxMsgPacket(0, GetInboxMsgPacket.OFFLINE_COUNT, true));
		} else {
			TransportLogUtils.UploadLogE(TAG, "login refused:" + msgData.getStatusCode() + " " + msgData.getErrMsg());
			// Every non-200 status fails the sign-in for the operator; only 401 also reports the
			// token to the listener.
			operator.onLoginFailed();
			if (msgData.getStatusCode() == 401) {
				mNotification.onTokenInvalid();
			}
		}
	}

	@Override
	public void onSendFailed() {
		// A failed send, or a send whose retries ran out, counts as a failed sign-in for the
		// operator; the listener is not told.
		TransportLayerInnerFactory.getInstance().getConnectionOperator().onLoginFailed();
	}
}

/*
 * Implements the AIDL stub that the IM core calls, delegating each call to objects it looks up
 * from TransportLayerFactory and TransportLayerInnerFactory. startIM records the server address
 * and login data, then starts the connection. stopIM does the reverse, and the message methods
 * forward unchanged to the message transport operator. The normal-shutdown flag in
 * CoreSharePrefUtils is set false on start and true on stop, so between those calls it reads
 * false.
 */
package com.nd.sdp.im.transportlayer.core;

import android.content.Context;

import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.IMServerInfo;
import com.nd.sdp.im.transportlayer.detectBekilled.DetectBekilledManager;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

import java.util.List;

/**
 * The core service's side of the IM core's requests: starts and stops the connection and sends
 * each request as its packet.
 */
public class CoreLayerOperatorBinder extends ICoreLayerOperator.Stub {
	/**
	 * Used to reach CoreSharePrefUtils and DetectBekilledManager.
	 */
	private final Context context;

	public CoreLayerOperatorBinder(Context context) {
		this.context = context;
		// Hands the context to the factory before any Binder call arrives, since the managers it
		// returns are created from that factory.
		TransportLayerFactory.getInstance().setAppContext(context);
	}

	/**
	 * Looks the manager up on every call rather than caching it, so whatever instance the factory
	 * holds at call time is used.
	 */
	private ITransportLayerManager manager() {
		return TransportLayerFactory.getInstance().getTransportManager();
	}

	private IMessageTransportOperator operator() {
		return TransportLayerFactory.getInstance().getMessageTransportOperator();
	}

	@Override
	public void startIM(IMServerInfo serverInfo, ClientInfo clientInfo, AuthInfo authInfo) {
		// Server address and login data are stored before manager().startIM, so the connection
		// attempt finds them in place.
		TransportLayerFactory.getInstance().getTransportConfigManager().setServerInfo(serverInfo.getHost(), serverInfo.getPort());
		TransportLayerInnerFactory.getInstance().getLoginInfoProvider().setLoginInfo(authInfo, clientInfo);
		// Marked false before connecting, so if the process ends before stopIM the stored flag
		// still reads false.
		CoreSharePrefUtils.getInstance(context).saveNormalShutdown(false);
		// Only the uid is passed on; the token and client data go through the login info provider
		// set just above.
		manager().startIM(authInfo.getUid());
	}

	@Override
	public void stopIM() {
		// The flag is set before stopping, so the stored value is already true while the
		// connection shuts down.
		CoreSharePrefUtils.getInstance(context).saveNormalShutdown(true);
		manager().stopIM();
		// Clears login data only after the connection is stopped, so the stop does not run after
		// the user was forgotten.
		TransportLayerInnerFactory.getInstance().getLoginInfoProvider().clearData();
	}

	@Override
	public int getConnectionStatus() {
		// Returns the status enum's int value, because the AIDL interface carries an int rather
		// than the enum.
		return manager().getConnectionStatus().getValue();
	}

	@Override
	public void getInitConnectionStatus() {
		// Returns nothing. Instead it pushes the current status to the IM core through the
		// notification operator, as a status change would be.
		TransportLayerFactory.getInstance().getNotificationOperator().onConnectionStatusChange(getConnectionStatus());
	}

	@Override
	public void sendMessage(BaseSdpMessage message) {
		operator().sendMessage(message);
	}

	@Override
	public void ackMessage(BaseSdpMessage message) {
		operator().ackMessage(message);
	}

	@Override
	public void markReadConvMessage(BaseSdpMessage message) {
		operator().markReadConvMessage(message);
	}

	@Override
	public void recallMessage(BaseSdpMessage message) {
		operator().recallMessage(message);
	}

	@Override
	public void sendMessageWithReceipt(BaseSdpMessage message, List<ReceiptInfo> receiptInfos, boolean receiptAll) {
		// Goes to the three-argument overload of sendMessage, which also takes the receipt list
		// and the receipt-all flag.
		operator().sendMessage(message, receiptInfos, receiptAll);
	}

	@Override
	public void markDeliveredConvMessage(String convId, List<ConvMsgInfo> convMsgInfos) {
		operator().markDeliveredConvMessage(convId, convMsgInfos);
	}

	@Override
	public void getConvMsgReceiptSummary(String convId, long[] convMsgIds) {
		operator().getConvMsgReceiptSummary(convId, convMsgIds);
	}

	@Override
	public void updateMessageFlag(BaseSdpMessage message, int flag) {
		operator().updateMessageFlag(message, flag);
	}

	@Override
	public void burnMessage(BaseSdpMessage message) {
		operator().burnMessage(message);
	}

	@Override
	public void getConvHistoryMessage(String convId, long startMsgId, int count, int convType) {
		operator().getConvHistoryMessage(convId, startMsgId, count, convType);
	}

	@Override
	public void getConvReadCursorBatch(List<String> convIds) {
		operator().getConvReadCursorBatch(convIds);
	}

	@Override
	public void getInboxMessage(long cursor, int count) {
		operator().getInboxMessage(cursor, count);
	}

	@Override
	public void getPartnerReadCursorBatch(List<PartnerInfo> partnerInfos) {
		operator().getPartnerReadCursorBatch(partnerInfos);
	}

	@Override
	public void querySelfLoginDetail() {
		operator().querySelfLoginDetail();
	}

	@Override
	public void queryUserOnlineInfo(List<String> uids) {
		operator().queryUserOnlineInfo(uids);
	}

	@Override
	public void loginChatRoomConv(String convId) {
		operator().loginChatRoomConv(convId);
	}

	@Override
	public void logoutChatRoomConv(String convId) {
		operator().logoutChatRoomConv(convId);
	}

	@Override
	public void detectBeKilled() {
		// The check answers asynchronously. Its result is forwarded to the IM core as a
		// notification rather than returned from this call.
		DetectBekilledManager.getInstance(context).checkAlive(new DetectBekilledManager.IDetectBekilledCallback() {
			@Override
			public void onDetectBeKilled(boolean isFakeBeKilled) {
				TransportLayerFactory.getInstance().getNotificationOperator().onDetectBeKilled(isFakeBeKilled);
			}
		});
	}
}

/*
 * Defines a Binder callback contract of 43 notification methods, each returning void, and the two
 * classes that carry those calls across a process boundary. Stub is the receiving end: onTransact
 * maps each transaction code to one interface method, reads that method's arguments from the
 * incoming Parcel in a fixed order, and calls the abstract method a subclass supplies. Proxy is
 * the sending end: each method writes the interface token and its arguments in that same order,
 * transacts synchronously, and checks the reply for a remote exception. asInterface picks between
 * the local Stub object and a new Proxy, so callers use the interface the same way in or out of
 * process. The transaction codes, the descriptor string and each method's argument order together
 * form the wire format, and they must match on both sides.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Each of the 43 methods returns void and declares RemoteException, so a call through Proxy yields
 * only completion or a thrown exception. Each method's parameter list fixes the order in which
 * Proxy writes its arguments and Stub reads them back.
 */
public abstract interface ICoreLayerNotificationOperator extends IInterface {
	public abstract void onTokenInvalid() throws android.os.RemoteException;

	public abstract void onTokenInvalidTimeStamp() throws android.os.RemoteException;

	public abstract void onTokenExpired() throws android.os.RemoteException;

	public abstract void onTokenUnavailable() throws android.os.RemoteException;

	/**
	 * Carried as two longs, userId first. Because both are the same type, swapping the order on
	 * one side only would exchange the values without any error.
	 */
	public abstract void onLoginSuccess(long userId, long loginTime) throws android.os.RemoteException;

	public abstract void onKickOffByServer() throws android.os.RemoteException;

	/**
	 * The message may be null. Proxy then sends a 0 marker instead of the object, and Stub passes
	 * null through, so implementations must accept null here and in every other BaseSdpMessage
	 * callback.
	 */
	public abstract void onConversationMessageSendFailed(BaseSdpMessage message) throws android.os.RemoteException;

	public abstract void onConversationMessageSendForbidden(BaseSdpMessage message) throws android.os.RemoteException;

	/**
	 * Wire order is the null marker, the message body if present, then convVersion and
	 * conversationSeq as two longs.
	 */
	public abstract void onConversationMessageSendSuccess(BaseSdpMessage message, long convVersion, long conversationSeq) throws android.os.RemoteException;

	/**
	 * The list crosses as a typed list, so a null list arrives as null and an empty one arrives as
	 * an empty list.
	 */
	public abstract void onMessageRead(List<ConvReadCursor> convReadCursors) throws android.os.RemoteException;

	/**
	 * Crosses as a nullable string followed by a long.
	 */
	public abstract void onGetMaxReadConvMsgIDResponse(String conversationID, long maxReadMsgID) throws android.os.RemoteException;

	public abstract void onOneMessageArrived(SDPArriveMessage message) throws android.os.RemoteException;

	/**
	 * Arguments travel as the typed list, then siNDConvVersion as a long, then arriveNDPMsgCount
	 * as a separate int. Nothing in this contract ties that int to the list's size.
	 */
	public abstract void onBatchMessageArrived(
			List<SDPArriveMessage> messages,
			long siNDConvVersion, int arriveNDPMsgCount) throws android.os.RemoteException;

	/**
	 * Only a typed list crosses, so the receiver cannot tell which request it answers unless the
	 * elements carry that information.
	 */
	public abstract void onGetInboxMsgResponse(List<SDPArriveMessage> messages) throws android.os.RemoteException;

	/**
	 * requestVer is a long and reason is an int, written and read in that order.
	 */
	public abstract void onGetInboxMsgFailed(long requestVer, int reason) throws android.os.RemoteException;

	/**
	 * The optional message crosses first and the string after it, so the string stays readable
	 * whether or not a message body was sent.
	 */
	public abstract void onRecallMessageResponse(BaseSdpMessage message, String recalledMessageID) throws android.os.RemoteException;

	public abstract void onRecallMessageFailed(BaseSdpMessage message) throws android.os.RemoteException;

	/**
	 * code here is an int carried as an argument, unrelated to the Binder transaction code that
	 * onTransact switches on.
	 */
	public abstract void onUpdateMessageFlagResponse(BaseSdpMessage message, int code, String msgID) throws android.os.RemoteException;

	public abstract void onUpdateMessageFlagFailed(BaseSdpMessage message) throws android.os.RemoteException;

	public abstract void onBurnMessageResponse(BaseSdpMessage message, int code, String msgID) throws android.os.RemoteException;

	public abstract void onBurnMessageFailed(BaseSdpMessage message) throws android.os.RemoteException;

	/**
	 * info follows the same 1-or-0 null-marker rule as the message parameters, so it may arrive as
	 * null.
	 */
	public abstract void onQueryUserOnlineInfoResponse(IMOnlineInfo info) throws android.os.RemoteException;

	/**
	 * The string crosses first and the typed list after it.
	 */
	public abstract void onGetConvMessageResponse(String conversationID, List<SDPConvMessage> messages) throws android.os.RemoteException;

	/**
	 * Three values cross in order: a string, a long and an int.
	 */
	public abstract void onGetConvMessageFailed(String conversationID, long staticBegin, int required) throws android.os.RemoteException;

	public abstract void onGetConvMsgReceiptSummaryResponse(String conversationID, List<ReceiptSummary> receiptSummaries) throws android.os.RemoteException;

	/**
	 * Carries no arguments; only the interface token crosses.
	 */
	public abstract void onGetConvMsgReceiptSummaryFailed() throws android.os.RemoteException;

	/**
	 * Shares its element type with onMessageRead, but it uses its own transaction code, so the two
	 * never reach the same handler.
	 */
	public abstract void onGetPartnerReadCursorBatchResponse(List<ConvReadCursor> convReadCursors) throws android.os.RemoteException;

	public abstract void onGetPartnerReadCursorBatchFailed() throws android.os.RemoteException;

	/**
	 * status is a bare int, and this contract puts no range on it.
	 */
	public abstract void onConnectionStatusChanged(int status) throws android.os.RemoteException;

	public abstract void onConvMsgDeliveredDispatch(String conversationID, List<ReceiptSummary> receiptSummaries) throws android.os.RemoteException;

	/**
	 * Unlike the list-based cursor callbacks, this one takes a single cursor behind a null marker,
	 * so it may arrive as null.
	 */
	public abstract void onPartnerReadCursorDispatch(
			ConvReadCursor convReadCursor) throws android.os.RemoteException;

	/**
	 * Two strings cross in this order, and either may be null.
	 */
	public abstract void onMessageMadeImportantDispatch(String conversationID, String messageID) throws android.os.RemoteException;

	/**
	 * A single typed list crosses; a null list arrives as null.
	 */
	public abstract void onQuerySelfLoginDetail(List<LoginDetailItem> loginDetailItems) throws android.os.RemoteException;

	/**
	 * success crosses as an int of 1 or 0, and the receiver treats any nonzero int as true. reason
	 * may be null because strings pass as nullable.
	 */
	public abstract void onLoginChatRoomConvResponse(boolean success, String conversationID, String reason) throws android.os.RemoteException;

	/**
	 * The boolean crosses as 1 or 0 and the conversation ID as a string after it.
	 */
	public abstract void onLogoutChatRoomConvResponse(boolean success, String conversationID) throws android.os.RemoteException;

	/**
	 * Both arguments are strings, so only their order tells them apart on the wire.
	 */
	public abstract void onConvMemberKicked(String conversationID, String uId) throws android.os.RemoteException;

	/**
	 * uIds crosses as a string list, so the list itself, or any entry in it, may be null after
	 * transfer.
	 */
	public abstract void onConvMemberLogin(String convId, List<String> uIds) throws android.os.RemoteException;

	public abstract void onConvMemberLogout(String convId, List<String> uIds) throws android.os.RemoteException;

	/**
	 * The stack elements cross as a typed array rather than a list, so null and an empty array
	 * arrive as distinct values.
	 */
	public abstract void onExceptionHappened(
			String errorTitle, TStackTraceElement[] stackTraceElements) throws android.os.RemoteException;

	/**
	 * Carries no arguments.
	 */
	public abstract void onNeedRestartIM() throws android.os.RemoteException;

	/**
	 * kill crosses as 1 or 0, like the other booleans in this contract.
	 */
	public abstract void onDetectBeKilled(boolean kill) throws android.os.RemoteException;

	/**
	 * Wire order is convId, then bigV as an int, then lastMsgId as a long, then the list. bigV is
	 * an int here but a long in onBigConvOfflineArrived, so the two layouts differ in width.
	 */
	public abstract void onBigConvMsgBatchArrived(String convId, int bigV, long lastMsgId, List<SDPConvMessage> messages) throws android.os.RemoteException;

	/**
	 * The list is written first and bigV, a long here, after it.
	 */
	public abstract void onBigConvOfflineArrived(List<SDPSubscribedConv> subscribedConvs, long bigV) throws android.os.RemoteException;

	/**
	 * Receiving side. A subclass implements the callbacks and is handed to the other process as an
	 * IBinder. Each incoming transaction is decoded in onTransact and routed to one of those
	 * implementations.
	 */
	public static abstract class Stub extends Binder implements
			ICoreLayerNotificationOperator {
		/**
		 * Identifies this contract in every transaction. The same text is repeated as literals in
		 * asInterface, onTransact, getInterfaceDescriptor and every Proxy method, and all copies
		 * must stay identical, or enforceInterface rejects the call.
		 */
		private static final java.lang.String DESCRIPTOR = "com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator";
		/**
		 * Codes run from 1 to 43 in declaration order, and 1 equals
		 * IBinder.FIRST_CALL_TRANSACTION. Renumbering or inserting a code on one side only would
		 * send calls to the wrong handler, which would then read the arguments with the wrong
		 * layout.
		 */
		static final int TRANSACTION_onTokenInvalid = 1;
		static final int TRANSACTION_onTokenInvalidTimeStamp = 2;
		static final int TRANSACTION_onTokenExpired = 3;
		static final int TRANSACTION_onTokenUnavailable = 4;
		static final int TRANSACTION_onLoginSuccess = 5;
		static final int TRANSACTION_onKickOffByServer = 6;
		static final int TRANSACTION_onConversationMessageSendFailed = 7;
		static final int TRANSACTION_onConversationMessageSendForbidden = 8;
		static final int TRANSACTION_onConversationMessageSendSuccess = 9;
		static final int TRANSACTION_onMessageRead = 10;
		static final int TRANSACTION_onGetMaxReadConvMsgIDResponse = 11;
		static final int TRANSACTION_onOneMessageArrived = 12;
		static final int TRANSACTION_onBatchMessageArrived = 13;
		static final int TRANSACTION_onGetInboxMsgResponse = 14;
		static final int TRANSACTION_onGetInboxMsgFailed = 15;
		static final int TRANSACTION_onRecallMessageResponse = 16;
		static final int TRANSACTION_onRecallMessageFailed = 17;
		static final int TRANSACTION_onUpdateMessageFlagResponse = 18;
		static final int TRANSACTION_onUpdateMessageFlagFailed = 19;
		static final int TRANSACTION_onBurnMessageResponse = 20;
		static final int TRANSACTION_onBurnMessageFailed = 21;
		static final int TRANSACTION_onQueryUserOnlineInfoResponse = 22;
		static final int TRANSACTION_onGetConvMessageResponse = 23;
		static final int TRANSACTION_onGetConvMessageFailed = 24;
		static final int TRANSACTION_onGetConvMsgReceiptSummaryResponse = 25;
		static final int TRANSACTION_onGetConvMsgReceiptSummaryFailed = 26;
		static final int TRANSACTION_onGetPartnerReadCursorBatchResponse = 27;
		static final int TRANSACTION_onGetPartnerReadCursorBatchFailed = 28;
		static final int TRANSACTION_onConnectionStatusChanged = 29;
		static final int TRANSACTION_onConvMsgDeliveredDispatch = 30;
		static final int TRANSACTION_onPartnerReadCursorDispatch = 31;
		static final int TRANSACTION_onMessageMadeImportantDispatch = 32;
		static final int TRANSACTION_onQuerySelfLoginDetail = 33;
		static final int TRANSACTION_onLoginChatRoomConvResponse = 34;
		static final int TRANSACTION_onLogoutChatRoomConvResponse = 35;
		static final int TRANSACTION_onConvMemberKicked = 36;
		static final int TRANSACTION_onConvMemberLogin = 37;
		static final int TRANSACTION_onConvMemberLogout = 38;
		static final int TRANSACTION_onExceptionHappened = 39;
		static final int TRANSACTION_onNeedRestartIM = 40;
		static final int TRANSACTION_onDetectBeKilled = 41;
		static final int TRANSACTION_onBigConvMsgBatchArrived = 42;
		/**
		 * This is the highest code in use, so any added callback needs a code above 43, assigned
		 * identically on both sides.
		 */
		static final int TRANSACTION_onBigConvOfflineArrived = 43;

		public Stub() {
			// Registering this object under the descriptor makes queryLocalInterface on it return
			// the object itself. asInterface relies on that to skip parceling within one process.
			attachInterface(this, DESCRIPTOR);
			// Never runs; only keeps a reference to the Hack class.
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Returns null for a null binder. It returns the binder's own local object when that
		 * object lives in this process and implements the interface, and a new Proxy otherwise.
		 * For example, a Stub subclass passed within one process comes back as itself, so calls
		 * are plain Java calls with no Parcel copying. A binder from another process gets wrapped,
		 * and every call becomes a transact.
		 */
		public static ICoreLayerNotificationOperator asInterface(IBinder b) {
			if (b == null) {
				return null;
			}
			IInterface iInterface = b.queryLocalInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
			// A local interface of some other type also falls through to Proxy, so the instanceof
			// test prevents a failing cast on the next line.
			if ((iInterface == null) || (!(iInterface instanceof ICoreLayerNotificationOperator))) {
				return new Proxy(b);
			}
			return (ICoreLayerNotificationOperator) iInterface;
		}

		/**
		 * A Stub is its own binder, so handing it to another process sends this object.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * arg is the transaction flags word, passed unchanged to the superclass for unhandled
		 * codes. Each handled case validates the interface token, reads arguments in exactly the
		 * order the matching Proxy method wrote them, invokes the abstract method, writes a
		 * no-exception header into reply, and returns true.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int arg) {
			// The try covers the whole dispatch, so a RemoteException declared by an interface
			// method, or any other throwable, leaves onTransact through rethrow even though this
			// override declares no checked exceptions.
			try {
				// These holders are shared by several cases. Each case assigns its holder before
				// the call, so no value carries over from one transaction to the next.
				BaseSdpMessage message;
				BaseSdpMessage forbiddenMessage;
				BaseSdpMessage sentMessage;
				boolean flag;
				switch (code) {
					case TRANSACTION_onTokenInvalid: {
						// enforceInterface throws SecurityException when the token Proxy wrote
						// does not match the descriptor, so a mismatched caller never reaches the
						// implementation.
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onTokenInvalid();
						// The no-exception header is what Proxy's readException checks before
						// returning normally to the caller.
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onTokenInvalidTimeStamp: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onTokenInvalidTimeStamp();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onTokenExpired: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onTokenExpired();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onTokenUnavailable: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onTokenUnavailable();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onLoginSuccess: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Trace: if Proxy writes 42 and then 1000, reading back in the same order
						// gives userId 42 and loginTime 1000.
						long userId = data.readLong();
						long loginTime = data.readLong();
						onLoginSuccess(userId, loginTime);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onKickOffByServer: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onKickOffByServer();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConversationMessageSendFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// The leading int is the null marker. A nonzero value means a
						// BaseSdpMessage body follows, which its CREATOR builds; 0 means nothing
						// follows, and null is passed on.
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						onConversationMessageSendFailed(message);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConversationMessageSendForbidden: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							forbiddenMessage = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							forbiddenMessage = null;
						}
						onConversationMessageSendForbidden(forbiddenMessage);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConversationMessageSendSuccess: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							sentMessage = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							sentMessage = null;
						}
						// These longs are read only after the message body, so the CREATOR must
						// consume exactly what writeToParcel wrote, or these reads start at the
						// wrong offset.
						long convVersion = data.readLong();
						long conversationSeq = data.readLong();
						onConversationMessageSendSuccess(sentMessage, convVersion, conversationSeq);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onMessageRead: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// createTypedArrayList returns null when the sender wrote a null list.
						// Otherwise it builds each element with ConvReadCursor.CREATOR.
						List<ConvReadCursor> convReadCursor = data.createTypedArrayList(ConvReadCursor.CREATOR);
						onMessageRead(convReadCursor);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetMaxReadConvMsgIDResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// readString may return null, and that null is passed through unchanged.
						String conversationID = data.readString();
						long maxReadMsgID = data.readLong();
						onGetMaxReadConvMsgIDResponse(conversationID, maxReadMsgID);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onOneMessageArrived: {
						SDPArriveMessage arriveMessage;
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Same null-marker rule as the message cases, but the body is built with
						// SDPArriveMessage.CREATOR.
						if (0 != data.readInt()) {
							arriveMessage = SDPArriveMessage.CREATOR.createFromParcel(data);
						} else {
							arriveMessage = null;
						}
						onOneMessageArrived(arriveMessage);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onBatchMessageArrived: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						List<SDPArriveMessage> arriveMessages = data
								.createTypedArrayList(SDPArriveMessage.CREATOR);
						// Read only after the whole list has been consumed: first this long, then
						// the int count.
						long siNDConvVersion = data.readLong();
						int arriveNDPMsgCount = data.readInt();
						onBatchMessageArrived(arriveMessages, siNDConvVersion, arriveNDPMsgCount);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetInboxMsgResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						List<SDPArriveMessage> arriveMessages = data
								.createTypedArrayList(SDPArriveMessage.CREATOR);
						onGetInboxMsgResponse(arriveMessages);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetInboxMsgFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// The long is consumed before the int, matching Proxy. Reversing either
						// side would shift every later read.
						long requestVer = data.readLong();
						int reason = data.readInt();
						onGetInboxMsgFailed(requestVer, reason);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onRecallMessageResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						// Read after the optional message body, so a null message shortens the
						// parcel but keeps this string aligned.
						String recalledMessageID = data.readString();
						onRecallMessageResponse(message, recalledMessageID);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onRecallMessageFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						onRecallMessageFailed(message);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onUpdateMessageFlagResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						// resultCode and msgID follow the optional message. resultCode is this
						// callback's own int, not the code in the switch.
						int resultCode = data.readInt();
						String msgID = data.readString();
						onUpdateMessageFlagResponse(message, resultCode, msgID);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onUpdateMessageFlagFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						onUpdateMessageFlagFailed(message);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onBurnMessageResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						// Same layout as the flag-update response: the optional message, then an
						// int, then a string.
						int resultCode = data.readInt();
						String msgID = data.readString();
						onBurnMessageResponse(message, resultCode, msgID);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onBurnMessageFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (0 != data.readInt()) {
							message = BaseSdpMessage.CREATOR.createFromParcel(data);
						} else {
							message = null;
						}
						onBurnMessageFailed(message);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onQueryUserOnlineInfoResponse: {
						IMOnlineInfo onlineInfo;
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// The null marker guards IMOnlineInfo here, with the body built by its own
						// CREATOR.
						if (0 != data.readInt()) {
							onlineInfo = IMOnlineInfo.CREATOR.createFromParcel(data);
						} else {
							onlineInfo = null;
						}
						onQueryUserOnlineInfoResponse(onlineInfo);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetConvMessageResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Here the string precedes the list, unlike onBigConvOfflineArrived, where
						// the list comes first.
						String conversationID = data.readString();
						List<SDPConvMessage> convMessages = data
								.createTypedArrayList(SDPConvMessage.CREATOR);
						onGetConvMessageResponse(conversationID, convMessages);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetConvMessageFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String conversationID = data.readString();
						// Read order is string, long, int, mirroring Proxy's
						// onGetConvMessageFailed.
						long staticBegin = data.readLong();
						int required = data.readInt();
						onGetConvMessageFailed(conversationID, staticBegin, required);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetConvMsgReceiptSummaryResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String conversationID = data.readString();
						List<ReceiptSummary> receiptSummaries = data
								.createTypedArrayList(ReceiptSummary.CREATOR);
						onGetConvMsgReceiptSummaryResponse(conversationID, receiptSummaries);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetConvMsgReceiptSummaryFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// There are no arguments to read; only the token check runs before the
						// call.
						onGetConvMsgReceiptSummaryFailed();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetPartnerReadCursorBatchResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						List<ConvReadCursor> convReadCursors = data
								.createTypedArrayList(ConvReadCursor.CREATOR);
						onGetPartnerReadCursorBatchResponse(convReadCursors);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onGetPartnerReadCursorBatchFailed: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onGetPartnerReadCursorBatchFailed();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConnectionStatusChanged: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// status is passed on exactly as read, with no range check.
						int status = data.readInt();
						onConnectionStatusChanged(status);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConvMsgDeliveredDispatch: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String conversationID = data.readString();
						List<ReceiptSummary> receiptSummaries = data
								.createTypedArrayList(ReceiptSummary.CREATOR);
						onConvMsgDeliveredDispatch(conversationID, receiptSummaries);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onPartnerReadCursorDispatch: {
						ConvReadCursor readCursor;
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// A single cursor behind a null marker, unlike the list-based cursor cases
						// above.
						if (0 != data.readInt()) {
							readCursor = ConvReadCursor.CREATOR.createFromParcel(data);
						} else {
							readCursor = null;
						}
						onPartnerReadCursorDispatch(readCursor);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onMessageMadeImportantDispatch: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String conversationID = data.readString();
						String messageID = data.readString();
						onMessageMadeImportantDispatch(conversationID, messageID);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onQuerySelfLoginDetail: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						List<LoginDetailItem> loginDetailItems = data
								.createTypedArrayList(LoginDetailItem.CREATOR);
						onQuerySelfLoginDetail(loginDetailItems);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onLoginChatRoomConvResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Any nonzero int decodes as true; Proxy only ever sends 1 or 0.
						flag = 0 != data.readInt();
						String conversationID = data.readString();
						// reason is read after conversationID, and either may be null.
						String reason = data.readString();
						onLoginChatRoomConvResponse(flag, conversationID, reason);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onLogoutChatRoomConvResponse: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						flag = 0 != data.readInt();
						String conversationID = data.readString();
						onLogoutChatRoomConvResponse(flag, conversationID);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConvMemberKicked: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String conversationID = data.readString();
						String uId = data.readString();
						onConvMemberKicked(conversationID, uId);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConvMemberLogin: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String convId = data.readString();
						// createStringArrayList returns null for a null list and keeps null
						// entries as null.
						List<String> strings = data.createStringArrayList();
						onConvMemberLogin(convId, strings);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onConvMemberLogout: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String convId = data.readString();
						List<String> strings = data.createStringArrayList();
						onConvMemberLogout(convId, strings);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onExceptionHappened: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String errorTitle = data.readString();
						// createTypedArray builds a TStackTraceElement array sized by the count
						// Proxy wrote, or returns null for a null array.
						TStackTraceElement[] tStackTraceElements = data
								.createTypedArray(TStackTraceElement.CREATOR);
						onExceptionHappened(errorTitle, tStackTraceElements);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onNeedRestartIM: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						onNeedRestartIM();
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onDetectBeKilled: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// flag is reassigned here before use, so a value left over from an earlier
						// chat-room case never leaks into this call.
						flag = 0 != data.readInt();
						onDetectBeKilled(flag);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onBigConvMsgBatchArrived: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						String convId = data.readString();
						// bigV is read as an int here; the offline case reads its bigV as a long.
						int bigV = data.readInt();
						long lastMsgId = data.readLong();
						List<SDPConvMessage> convMessages = data
								.createTypedArrayList(SDPConvMessage.CREATOR);
						onBigConvMsgBatchArrived(convId, bigV, lastMsgId, convMessages);
						reply.writeNoException();
						return true;
					}
					case TRANSACTION_onBigConvOfflineArrived: {
						data.enforceInterface("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						List<SDPSubscribedConv> subscribedConvs = data
								.createTypedArrayList(SDPSubscribedConv.CREATOR);
						// Read after the list as an eight-byte long.
						long bigV = data.readLong();
						onBigConvOfflineArrived(subscribedConvs, bigV);
						reply.writeNoException();
						return true;
					}
					// For the platform's descriptor query, the reply is only the descriptor
					// string. No token check runs and no exception header is written.
					case INTERFACE_TRANSACTION: {
						reply.writeString("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						return true;
					}
				}
				// Codes outside 1 to 43, other than the descriptor query, fall to Binder's own
				// handling, which covers other framework codes and otherwise returns false.
				return super.onTransact(code, data, reply, arg);
			} catch (Throwable thrown) {
				// The return type of rethrow lets this line be written as a throw, but rethrow
				// never returns; the original throwable, checked or not, is what propagates.
				throw rethrow(thrown);
			}
		}

		// Rethrows any throwable without declaring it, so checked exceptions pass through unchanged.
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The cast to T is erased, so nothing is checked at runtime and the throwable leaves
			// with its real type.
			throw (T) thrown;
		}

		/**
		 * Sending side. Wraps a remote binder and turns each interface call into a synchronous
		 * transact with a packed Parcel.
		 */
		private static class Proxy implements ICoreLayerNotificationOperator {
			/**
			 * The only state: set once in the constructor, then used by every call and by
			 * asBinder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
				// Never runs; only keeps a reference to the Hack class.
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public IBinder asBinder() {
				// Returns the wrapped remote binder rather than the proxy, so passing it on hands
				// over the original remote object.
				return this.mRemote;
			}

			/**
			 * Must equal the token written in each call and checked by Stub's enforceInterface.
			 */
			public String getInterfaceDescriptor() {
				return "com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator";
			}

			/**
			 * Shows the shape every method below shares. It obtains two pooled parcels, writes the
			 * token and any arguments, and transacts with flags 0, so the caller waits for Stub to
			 * finish. It then calls readException to throw any exception recorded in the reply.
			 */
			public void onTokenInvalid() {
				try {
					// Both parcels are obtained before the inner try, so the finally block always
					// has both to recycle.
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Flags 0 makes this a two-way call: this thread waits until the remote
						// implementation returns, so a slow handler on the other side stalls the
						// caller.
						this.mRemote
								.transact(TRANSACTION_onTokenInvalid, _data, _reply, 0);
						// readException throws if the remote side recorded an exception in the
						// reply header; otherwise the call completes.
						_reply.readException();
					} finally {
						// Recycling in finally returns both parcels to the pool even when transact
						// or readException throws, and neither may be used afterwards.
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					// Any failure, including a RemoteException when the remote process is gone,
					// leaves through rethrow even though this method declares no exceptions.
					throw rethrow(thrown);
				}
			}

			public void onTokenInvalidTimeStamp() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						this.mRemote
								.transact(
										TRANSACTION_onTokenInvalidTimeStamp, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onTokenExpired() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						this.mRemote
								.transact(TRANSACTION_onTokenExpired, _data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onTokenUnavailable() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						this.mRemote
								.transact(TRANSACTION_onTokenUnavailable, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onLoginSuccess(long userId, long loginTime) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// userId is written before loginTime because Stub reads them in that
						// order.
						_data.writeLong(userId);
						_data.writeLong(loginTime);
						this.mRemote
								.transact(TRANSACTION_onLoginSuccess, _data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onKickOffByServer() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						this.mRemote
								.transact(TRANSACTION_onKickOffByServer, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConversationMessageSendFailed(
					BaseSdpMessage message) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Writes 1 and then the message body, or only 0 for null. Stub checks this
						// marker before calling the CREATOR.
						if (message != null) {
							_data.writeInt(1);
							// Flag 0 asks writeToParcel for a plain write rather than the
							// return-value variant.
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(
										TRANSACTION_onConversationMessageSendFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConversationMessageSendForbidden(
					BaseSdpMessage message) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(
										TRANSACTION_onConversationMessageSendForbidden,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConversationMessageSendSuccess(BaseSdpMessage message,
														 long convVersion, long conversationSeq) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						// Written after the message body, convVersion first and conversationSeq
						// second, as Stub reads them.
						_data.writeLong(convVersion);
						_data.writeLong(conversationSeq);
						this.mRemote
								.transact(
										TRANSACTION_onConversationMessageSendSuccess,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onMessageRead(List<ConvReadCursor> convReadCursors) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// writeTypedList writes the size and then each element, or -1 for a null
						// list, which Stub's createTypedArrayList turns back into null.
						_data.writeTypedList(convReadCursors);
						this.mRemote
								.transact(TRANSACTION_onMessageRead, _data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetMaxReadConvMsgIDResponse(String conversationID,
													  long maxReadMsgID) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// writeString accepts null, and Stub's readString then yields null.
						_data.writeString(conversationID);
						_data.writeLong(maxReadMsgID);
						this.mRemote
								.transact(
										TRANSACTION_onGetMaxReadConvMsgIDResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onOneMessageArrived(SDPArriveMessage message) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(TRANSACTION_onOneMessageArrived, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onBatchMessageArrived(
					List<SDPArriveMessage> messages,
					long siNDConvVersion, int arriveNDPMsgCount) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Writes the list, then the long, then the int. Changing this order needs
						// the same change in Stub's onBatchMessageArrived case.
						_data.writeTypedList(messages);
						_data.writeLong(siNDConvVersion);
						_data.writeInt(arriveNDPMsgCount);
						this.mRemote
								.transact(
										TRANSACTION_onBatchMessageArrived, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetInboxMsgResponse(List<SDPArriveMessage> messages) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeTypedList(messages);
						this.mRemote
								.transact(TRANSACTION_onGetInboxMsgResponse, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetInboxMsgFailed(long requestVer, int reason) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// The long is written before the int, as Stub expects.
						_data.writeLong(requestVer);
						_data.writeInt(reason);
						this.mRemote
								.transact(TRANSACTION_onGetInboxMsgFailed, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onRecallMessageResponse(BaseSdpMessage message,
												String recalledMessageID) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						// Written after the optional message so Stub finds it in the right place
						// whether or not a body was sent.
						_data.writeString(recalledMessageID);
						this.mRemote
								.transact(
										TRANSACTION_onRecallMessageResponse, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onRecallMessageFailed(BaseSdpMessage message) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(TRANSACTION_onRecallMessageFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onUpdateMessageFlagResponse(
					BaseSdpMessage message, int code, String msgID) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						// code is this callback's int argument, written before msgID.
						_data.writeInt(code);
						_data.writeString(msgID);
						this.mRemote
								.transact(
										TRANSACTION_onUpdateMessageFlagResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onUpdateMessageFlagFailed(
					BaseSdpMessage message) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(
										TRANSACTION_onUpdateMessageFlagFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onBurnMessageResponse(BaseSdpMessage message,
											  int code, String msgID) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						// Same order as the flag-update response: int code, then string msgID.
						_data.writeInt(code);
						_data.writeString(msgID);
						this.mRemote
								.transact(
										TRANSACTION_onBurnMessageResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onBurnMessageFailed(BaseSdpMessage message) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						if (message != null) {
							_data.writeInt(1);
							message.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(
										TRANSACTION_onBurnMessageFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onQueryUserOnlineInfoResponse(
					IMOnlineInfo info) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Applies the same 1-or-0 marker to the online info, so null crosses as a
						// lone 0.
						if (info != null) {
							_data.writeInt(1);
							info.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(
										TRANSACTION_onQueryUserOnlineInfoResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetConvMessageResponse(String conversationID,
												 List<SDPConvMessage> messages) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// The string goes before the list, matching Stub's read order.
						_data.writeString(conversationID);
						_data.writeTypedList(messages);
						this.mRemote
								.transact(
										TRANSACTION_onGetConvMessageResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetConvMessageFailed(String conversationID,
											   long staticBegin, int required) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(conversationID);
						// The long and then the int follow the string, matching Stub's reads.
						_data.writeLong(staticBegin);
						_data.writeInt(required);
						this.mRemote
								.transact(TRANSACTION_onGetConvMessageFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetConvMsgReceiptSummaryResponse(
					String conversationID, List<ReceiptSummary> receiptSummaries) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(conversationID);
						_data.writeTypedList(receiptSummaries);
						this.mRemote
								.transact(
										TRANSACTION_onGetConvMsgReceiptSummaryResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetConvMsgReceiptSummaryFailed() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Only the interface token is written; the call carries no arguments.
						this.mRemote
								.transact(
										TRANSACTION_onGetConvMsgReceiptSummaryFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetPartnerReadCursorBatchResponse(
					List<ConvReadCursor> convReadCursors) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeTypedList(convReadCursors);
						this.mRemote
								.transact(
										TRANSACTION_onGetPartnerReadCursorBatchResponse,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onGetPartnerReadCursorBatchFailed() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						this.mRemote
								.transact(
										TRANSACTION_onGetPartnerReadCursorBatchFailed,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConnectionStatusChanged(int status) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// status crosses as written, with no range check on either side.
						_data.writeInt(status);
						this.mRemote
								.transact(
										TRANSACTION_onConnectionStatusChanged, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConvMsgDeliveredDispatch(String conversationID,
												   List<ReceiptSummary> receiptSummaries) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(conversationID);
						_data.writeTypedList(receiptSummaries);
						this.mRemote
								.transact(
										TRANSACTION_onConvMsgDeliveredDispatch,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onPartnerReadCursorDispatch(
					ConvReadCursor convReadCursor) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Uses the null marker for a single cursor, unlike the list-based cursor
						// calls.
						if (convReadCursor != null) {
							_data.writeInt(1);
							convReadCursor.writeToParcel(_data, 0);
						} else {
							_data.writeInt(0);
						}
						this.mRemote
								.transact(
										TRANSACTION_onPartnerReadCursorDispatch,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onMessageMadeImportantDispatch(String conversationID,
													   String messageID) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// conversationID goes first and messageID second. Both are strings, so a
						// swap would not fail; it would only exchange them.
						_data.writeString(conversationID);
						_data.writeString(messageID);
						this.mRemote
								.transact(
										TRANSACTION_onMessageMadeImportantDispatch,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onQuerySelfLoginDetail(List<LoginDetailItem> loginDetailItems) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// A null list is written as -1 and arrives at Stub as null.
						_data.writeTypedList(loginDetailItems);
						this.mRemote
								.transact(TRANSACTION_onQuerySelfLoginDetail,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onLoginChatRoomConvResponse(boolean success,
													String conversationID, String reason) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// TRANSACTION_onTokenInvalid is used here only for its value, 1, so true
						// is written as 1 and false as 0. Stub turns the int back into a boolean
						// with a nonzero test.
						_data.writeInt((success) ? TRANSACTION_onTokenInvalid : 0);
						_data.writeString(conversationID);
						_data.writeString(reason);
						this.mRemote.transact(
								TRANSACTION_onLoginChatRoomConvResponse, _data,
								_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onLogoutChatRoomConvResponse(boolean success,
													 String conversationID) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Same boolean encoding as the login response: 1 for true, 0 for false.
						_data.writeInt((success) ? TRANSACTION_onTokenInvalid : 0);
						_data.writeString(conversationID);
						this.mRemote.transact(
								TRANSACTION_onLogoutChatRoomConvResponse, _data,
								_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConvMemberKicked(String conversationID, String uId) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(conversationID);
						// conversationID is written before uId, matching Stub.
						_data.writeString(uId);
						this.mRemote
								.transact(TRANSACTION_onConvMemberKicked,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConvMemberLogin(String convId, List<String> uIds) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(convId);
						// writeStringList writes the count and then each string, or -1 for a null
						// list.
						_data.writeStringList(uIds);
						this.mRemote
								.transact(TRANSACTION_onConvMemberLogin,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onConvMemberLogout(String convId, List<String> uIds) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(convId);
						_data.writeStringList(uIds);
						this.mRemote
								.transact(TRANSACTION_onConvMemberLogout,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onExceptionHappened(String errorTitle,
											TStackTraceElement[] stackTraceElements) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(errorTitle);
						// writeTypedArray with flag 0 writes the length and then each element, or
						// -1 for null; Stub rebuilds the array with createTypedArray.
						_data.writeTypedArray(stackTraceElements, 0);
						this.mRemote
								.transact(
										TRANSACTION_onExceptionHappened, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onNeedRestartIM() {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// Only the token crosses; there are no arguments.
						this.mRemote
								.transact(TRANSACTION_onNeedRestartIM, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onDetectBeKilled(boolean kill) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						// kill is encoded as 1 or 0, the same way as the chat-room booleans.
						_data.writeInt((kill) ? TRANSACTION_onTokenInvalid : 0);
						this.mRemote
								.transact(TRANSACTION_onDetectBeKilled, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onBigConvMsgBatchArrived(String convId, int bigV,
												 long lastMsgId, List<SDPConvMessage> messages) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeString(convId);
						// bigV goes as an int, between the string and the long, matching the Stub
						// case.
						_data.writeInt(bigV);
						_data.writeLong(lastMsgId);
						// The list is written last, after the two numbers.
						_data.writeTypedList(messages);
						this.mRemote
								.transact(
										TRANSACTION_onBigConvMsgBatchArrived,
										_data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			public void onBigConvOfflineArrived(List<SDPSubscribedConv> subscribedConvs,
												long bigV) {
				try {
					Parcel _data = Parcel.obtain();
					Parcel _reply = Parcel.obtain();
					try {
						_data.writeInterfaceToken("com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator");
						_data.writeTypedList(subscribedConvs);
						// bigV goes as a long after the list, unlike the int used in
						// onBigConvMsgBatchArrived.
						_data.writeLong(bigV);
						this.mRemote
								.transact(
										TRANSACTION_onBigConvOfflineArrived, _data,
										_reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}

			// Rethrows any throwable without declaring it, so checked exceptions pass through unchanged.
			private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				// The cast is erased, so the throwable is thrown as is. The RuntimeException
				// return type exists only so that callers can write throw rethrow(thrown).
				throw (T) thrown;
			}
		}
	}
}

/*
 * Declares every outgoing request of the transport layer. Each method returns nothing, so no
 * outcome of a packet comes back through this interface. TransportLayerFactory makes one
 * SDPMessageTransportOperator on first use and gives that same one to all callers. Requests about
 * a message take the IMessage; conversation requests take the conversation id string.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;

import java.util.List;

/**
 * The requests of the IM core, each sent as its packet.
 */
public interface IMessageTransportOperator {
	void sendMessage(IMessage msg);

	/**
	 * This variant takes a list of ReceiptInfo and the isReceipt flag besides the message.
	 */
	void sendMessage(IMessage msg, List<ReceiptInfo> partnerInfos, boolean isReceipt);

	void queryUserOnlineInfo(List<String> uids);

	void sendLogoutMessage();

	void ackMessage(IMessage msg);

	void markReadConvMessage(IMessage msg);

	void getMaxReadConvMessageID(IMessage msg);

	void getConvHistoryMessage(String convID, long latestConvMsgID, int msgCount, int flag);

	void getConvReadCursorBatch(List<String> convIDs);

	void getInboxMessage(long cursor, int msgCount);

	void recallMessage(IMessage msg);

	void updateMessageFlag(IMessage msg, int flag);

	void burnMessage(IMessage msg);

	void markDeliveredConvMessage(String convID, List<ConvMsgInfo> convMsgInfoList);

	void getConvMsgReceiptSummary(String convID, long[] convMsgIDList);

	void getPartnerReadCursorBatch(List<PartnerInfo> partInfoList);

	void querySelfLoginDetail();

	void deleteSendingMessage(IMessage message);

	void loginChatRoomConv(String convID);

	void logoutChatRoomConv(String convID);

	void subscribeConvOnlineStatus(String convID);
}

/*
 * Implements the message operations by turning each call into a task on a shared thread-pool
 * executor, so every method returns at once with no result. Each task builds one request packet
 * from the arguments and hands it to the connection operator's sendPacket. ackMessage differs in
 * that it first reads the current user id from the transport manager and may send nothing.
 * deleteSendingMessage differs in that it removes a message from the pending-packet pool instead
 * of sending anything. Arguments are captured by reference, so lists and arrays are read when the
 * task runs, not when the method is called.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.AckMessagePacket;
import com.nd.sdp.im.transportlayer.packet.send.BurnAfterReadPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetConvMsgReceiptSummaryPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetConvReadCursorBatchPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetInboxMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetMaxReadConvMsgIDPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetPartnerReadCursorBatchPacket;
import com.nd.sdp.im.transportlayer.packet.send.LoginConvPacket;
import com.nd.sdp.im.transportlayer.packet.send.LogoutConvPacket;
import com.nd.sdp.im.transportlayer.packet.send.LogoutPacket;
import com.nd.sdp.im.transportlayer.packet.send.MarkConvMsgDeliveredPacket;
import com.nd.sdp.im.transportlayer.packet.send.MarkReadConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.QuerySelfLoginDetailPacket;
import com.nd.sdp.im.transportlayer.packet.send.QueryUserOnlineInfoPacket;
import com.nd.sdp.im.transportlayer.packet.send.RecallMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.SendConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.SubscribeConvOnlineStatusPacket;
import com.nd.sdp.im.transportlayer.packet.send.UpdateMessageFlagPacket;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SDPMessageTransportOperator implements IMessageTransportOperator {

	/**
	 * Taken once per operator instance from the ThreadPools singleton; all operations of this
	 * instance share it.
	 */
	private ExecutorService executor= ThreadPools.getInstance().getExecutor();

	@Override
	public void sendMessage(final IMessage msg){
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The packet is built on the worker thread, so serialising the message costs the
				// caller nothing.
				SendConvMsgPacket packet = new SendConvMsgPacket(msg);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void sendMessage(final IMessage msg, final List<ReceiptInfo> partnerInfos, boolean isReceipt){
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The receipt list and flag travel with the message in the same packet, rather
				// than as a separate request.
				SendConvMsgPacket packet = new SendConvMsgPacket(msg, partnerInfos, isReceipt);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void queryUserOnlineInfo (final List<String> uids) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The uids list is read only when this task runs; the caller should not change it
				// before then.
				QueryUserOnlineInfoPacket packet = new QueryUserOnlineInfoPacket(uids);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void sendLogoutMessage() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				LogoutPacket packet = new LogoutPacket();
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void ackMessage(final IMessage msg){
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The URI from the transport manager is parsed as a number; with the base manager
				// it is the current uid as text, and a non-numeric URI makes parseLong throw
				// inside the worker.
				long uid = Long.parseLong(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI());
				// A uid of 0 or less means no user is logged in, and the ack is dropped without
				// notice.
				if (uid > 0) {
					AckMessagePacket packet = new AckMessagePacket(uid, msg);
					TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
				}
			}
		});
	}

	@Override
	public void markReadConvMessage(final IMessage msg) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MarkReadConvMsgPacket packet = new MarkReadConvMsgPacket(msg);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void getMaxReadConvMessageID(final IMessage msg)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetMaxReadConvMsgIDPacket packet = new GetMaxReadConvMsgIDPacket(msg);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void getConvHistoryMessage(final String convID, final long latestConvMsgID, final int msgCount, final int flag)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The cursor, count and flag are passed to the packet unchanged; no range check is
				// made here.
				GetConvMsgPacket packet = new GetConvMsgPacket(convID, latestConvMsgID, msgCount, flag);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void getConvReadCursorBatch(final List<String> convIDs)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetConvReadCursorBatchPacket packet = new GetConvReadCursorBatchPacket(convIDs);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void getInboxMessage(final long cursor, final int msgCount)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Same pattern for the inbox: the cursor and count go straight into the packet.
				GetInboxMsgPacket packet = new GetInboxMsgPacket(cursor, msgCount);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void recallMessage(final IMessage msg)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				RecallMsgPacket packet = new RecallMsgPacket(msg);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void updateMessageFlag(final IMessage msg, final int flag)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				UpdateMessageFlagPacket packet = new UpdateMessageFlagPacket(msg, flag);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void burnMessage(final IMessage msg)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				BurnAfterReadPacket packet = new BurnAfterReadPacket(msg);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void markDeliveredConvMessage(final String convID, final List<ConvMsgInfo> convMsgInfoList) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The convMsgInfoList contents are read when the packet is built on the worker
				// thread.
				MarkConvMsgDeliveredPacket packet = new MarkConvMsgDeliveredPacket(convID, convMsgInfoList);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	/**
	 * 查询会话消息回执信息
     */
	@Override
	public void getConvMsgReceiptSummary(final String convID, final long[] convMsgIDList) {
		// The array is captured by reference, so writes to it before the task runs are seen by the
		// packet.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetConvMsgReceiptSummaryPacket packet = new GetConvMsgReceiptSummaryPacket(convID, convMsgIDList);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void getPartnerReadCursorBatch(final List<PartnerInfo> partInfoList)
	{
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetPartnerReadCursorBatchPacket packet = new GetPartnerReadCursorBatchPacket(partInfoList);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void querySelfLoginDetail() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				QuerySelfLoginDetailPacket packet = new QuerySelfLoginDetailPacket();
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void deleteSendingMessage(final IMessage message) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Nothing goes to the network here; the message is removed only from the local
				// pending-packet pool.
				TransportLayerInnerFactory.getInstance().getPendingPacketPool().deleteMessage(message);
			}
		});
	}

	@Override
	public void loginChatRoomConv(final String convID) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Entering a chat-room conversation is one packet carrying only the conversation
				// id.
				LoginConvPacket packet = new LoginConvPacket(convID);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void logoutChatRoomConv(final String convID) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				LogoutConvPacket packet = new LogoutConvPacket(convID);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void subscribeConvOnlineStatus(final String convID) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Subscribing sends only the conversation id; any status updates arrive through
				// other paths, not as a return value.
				SubscribeConvOnlineStatusPacket packet = new SubscribeConvOnlineStatusPacket(convID);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

}

package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.INotificationOperator;
import com.nd.sdp.trantor.core.packet.Packet;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A packet sent to the IM server. Each has its own seq, which the server's answer carries back;
 * a packet that needs an answer waits in the acking pool until it comes or the packet times out
 * (requestTimeOut seconds), and is sent again up to retryCount times.
 */
public abstract class SDPBaseSendPacket implements Packet {
	private static final AtomicInteger SEQ = new AtomicInteger(0);

	protected int mSeq;
	protected MessagePriority mPriority = MessagePriority.MIDDLE;
	/** seconds to wait for the server's answer */
	protected int mRequestTimeOut = 60;
	protected int mRetryCount = 1;
	protected int mRetryTimes = 0;
	protected int mResend = 0;
	/** whether the server answers this packet */
	protected boolean mNeedAck = true;
	/** whether the packet is sent again after a reconnection when it got no answer */
	protected boolean mNeedReserveToNextConnection = true;
	protected long mWriteTime;
	protected long mLocalSendTime;
	protected INotificationOperator mNotification = TransportLayerFactory.getInstance().getNotificationOperator();

	public SDPBaseSendPacket() {
		mSeq = nextSeq();
	}

	public SDPBaseSendPacket(MessagePriority priority, int requestTimeOut, int retryCount) {
		this();
		mPriority = priority;
		mRequestTimeOut = requestTimeOut;
		mRetryCount = retryCount;
	}

	public SDPBaseSendPacket(int retryCount, MessagePriority priority, int requestTimeOut, int resend) {
		this(priority, requestTimeOut, retryCount);
		mResend = resend;
	}

	private static int nextSeq() {
		int seq = SEQ.incrementAndGet();
		if (seq <= 0) {
			SEQ.set(1);
			seq = 1;
		}
		return seq;
	}

	/** A copy to send again, with a new seq. */
	public abstract SDPBaseSendPacket genNewPacketCopy();

	public abstract void onServerResponse(MsgData msgData);

	/** The packet could not be sent, or got no answer in time after its retries. */
	public abstract void onSendFailed();

	public int getSeq() {
		return mSeq;
	}

	public MessagePriority getPriority() {
		return mPriority;
	}

	public boolean isNeedAck() {
		return mNeedAck;
	}

	public boolean isNeedReserveToNextConnection() {
		return mNeedReserveToNextConnection;
	}

	public void setWriteTime(long writeTime) {
		mWriteTime = writeTime;
	}

	public long getWriteTime() {
		return mWriteTime;
	}

	public void setLocalSendTime(long localSendTime) {
		mLocalSendTime = localSendTime;
	}

	public boolean isOverTime() {
		return mLocalSendTime > 0 && System.currentTimeMillis() - mLocalSendTime > mRequestTimeOut * 1000L;
	}

	public void incrementRetryTimes() {
		mRetryTimes++;
	}

	/** Whether the packet has been sent as often as it may be. */
	public boolean isRetryOver() {
		return mRetryTimes >= mRetryCount;
	}

	public void copyRetryTime(SDPBaseSendPacket other) {
		mRetryTimes = other.mRetryTimes;
	}

	protected void printPacketInfo() {
		TransportLogUtils.UploadLogW("send-trace", getClass().getSimpleName() + "[" + mSeq + "]");
	}

	protected void printResponseInfo(MsgData msgData) {
		PacketHelper.printMsgDataBriefInfo(getClass().getSimpleName(), msgData);
	}
}

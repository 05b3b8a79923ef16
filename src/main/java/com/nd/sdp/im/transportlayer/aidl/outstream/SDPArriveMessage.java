/*
 * Holds sixteen fields of a delivered message and moves them across processes as a Parcelable. It
 * can be built all at once with the full constructor, or empty and filled through setters.
 * writeToParcel and the Parcel constructor handle the fields in one fixed sequence: three strings,
 * three longs, then the flags and counters, ending with ownerUid.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.im.transportlayer.aidl.instream.IArriveMessage;

/**
 * A message the server delivered to this user, as the core service hands it to the IM core.
 */
public class SDPArriveMessage implements IArriveMessage, Parcelable {
	private String conversationId;
	private String content;
	private String senderUri;
	private long msgId;
	private long time;
	private long inboxMsgId;
	private boolean read;
	private int convType;
	private boolean needAck;
	private boolean listen;
	private boolean recall;
	private int platformType;
	private long msgSeq;
	private int qosFlag;
	private int flag;
	private long ownerUid;

	/**
	 * Leaves every field at its default (null, 0 or false) until the setters fill it.
	 */
	public SDPArriveMessage() {
	}

	/**
	 * Arguments follow the same order as the Parcel layout, so a call with positions mixed up
	 * among the many int and long parameters still compiles but stores wrong values.
	 */
	public SDPArriveMessage(String conversationId, String content, String senderUri, long msgId, long time, long inboxMsgId, boolean read, int convType, boolean needAck, boolean listen, boolean recall, int platformType, long msgSeq, int qosFlag, int flag, long ownerUid) {
		this.conversationId = conversationId;
		this.content = content;
		this.senderUri = senderUri;
		this.msgId = msgId;
		this.time = time;
		this.inboxMsgId = inboxMsgId;
		this.read = read;
		this.convType = convType;
		this.needAck = needAck;
		this.listen = listen;
		this.recall = recall;
		this.platformType = platformType;
		this.msgSeq = msgSeq;
		this.qosFlag = qosFlag;
		this.flag = flag;
		this.ownerUid = ownerUid;
	}

	/**
	 * Reads each field in the exact order writeToParcel writes it. Adding or moving a field means
	 * changing both methods at the same position.
	 */
	protected SDPArriveMessage(Parcel in) {
		conversationId = in.readString();
		content = in.readString();
		senderUri = in.readString();
		msgId = in.readLong();
		time = in.readLong();
		inboxMsgId = in.readLong();
		// Booleans travel as ints: any nonzero value reads as true, and writeToParcel writes only
		// 1 or 0.
		read = in.readInt() != 0;
		convType = in.readInt();
		needAck = in.readInt() != 0;
		listen = in.readInt() != 0;
		recall = in.readInt() != 0;
		platformType = in.readInt();
		msgSeq = in.readLong();
		qosFlag = in.readInt();
		flag = in.readInt();
		ownerUid = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversationId);
		dest.writeString(content);
		dest.writeString(senderUri);
		dest.writeLong(msgId);
		dest.writeLong(time);
		dest.writeLong(inboxMsgId);
		// Writes 1 for true and 0 for false, since the Parcel form here has no boolean slot.
		dest.writeInt(read ? 1 : 0);
		dest.writeInt(convType);
		dest.writeInt(needAck ? 1 : 0);
		dest.writeInt(listen ? 1 : 0);
		dest.writeInt(recall ? 1 : 0);
		dest.writeInt(platformType);
		dest.writeLong(msgSeq);
		dest.writeInt(qosFlag);
		dest.writeInt(flag);
		dest.writeLong(ownerUid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by the Binder layer to rebuild instances and arrays on the receiving side.
	 */
	public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
		@Override
		public SDPArriveMessage createFromParcel(Parcel in) {
			return new SDPArriveMessage(in);
		}

		@Override
		public SDPArriveMessage[] newArray(int size) {
			return new SDPArriveMessage[size];
		}
	};

	public String getConversationId() {
		return conversationId;
	}

	public String getContent() {
		return content;
	}

	public String getSenderUri() {
		return senderUri;
	}

	public long getMsgId() {
		return msgId;
	}

	public long getTime() {
		return time;
	}

	public long getInboxMsgId() {
		return inboxMsgId;
	}

	public boolean isRead() {
		return read;
	}

	public int getConvType() {
		return convType;
	}

	public boolean isNeedAck() {
		return needAck;
	}

	public boolean isListen() {
		return listen;
	}

	public boolean isRecall() {
		return recall;
	}

	public int getPlatformType() {
		return platformType;
	}

	public long getMsgSeq() {
		return msgSeq;
	}

	public int getQosFlag() {
		return qosFlag;
	}

	public int getFlag() {
		return flag;
	}

	public long getOwnerUid() {
		return ownerUid;
	}

	/**
	 * The setters make the object mutable. A change made after writeToParcel does not reach a copy
	 * already rebuilt in the other process.
	 */
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSenderUri(String senderUri) {
		this.senderUri = senderUri;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setInboxMsgId(long inboxMsgId) {
		this.inboxMsgId = inboxMsgId;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setConvType(int convType) {
		this.convType = convType;
	}

	public void setNeedAck(boolean needAck) {
		this.needAck = needAck;
	}

	public void setListen(boolean listen) {
		this.listen = listen;
	}

	public void setRecall(boolean recall) {
		this.recall = recall;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	public void setMsgSeq(long msgSeq) {
		this.msgSeq = msgSeq;
	}

	public void setQosFlag(int qosFlag) {
		this.qosFlag = qosFlag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setOwnerUid(long ownerUid) {
		this.ownerUid = ownerUid;
	}
}

/*
 * Holds one stored message of a conversation and carries it across processes as a Parcelable. Its
 * Parcel form is sender uid, message id, time, content, recall flag as an int, qos flag and
 * platform type, read back in that order.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message kept in a conversation, as the server answers a request for a conversation's messages.
 */
public class SDPConvMessage implements Parcelable {
	private String sendUid;
	private long convMsgID;
	private long msgTime;
	private String content;
	private boolean recall;
	private int qosFlag;
	private int platformType;

	public SDPConvMessage() {
	}

	public SDPConvMessage(String sendUid, long convMsgID, long msgTime, String content, boolean recall, int qosFlag, int platformType) {
		this.sendUid = sendUid;
		this.convMsgID = convMsgID;
		this.msgTime = msgTime;
		this.content = content;
		this.recall = recall;
		this.qosFlag = qosFlag;
		this.platformType = platformType;
	}

	/**
	 * Leaves qosFlag and platformType at 0. A message built here parcels those two values as 0.
	 */
	public SDPConvMessage(String sendUid, long convMsgID, long msgTime, String content, boolean recall) {
		this.sendUid = sendUid;
		this.convMsgID = convMsgID;
		this.msgTime = msgTime;
		this.content = content;
		this.recall = recall;
	}

	/**
	 * Writes the same sendUid field as setSendUid below; both setters have the same effect.
	 */
	public void setStrSendUid(String sendUid) {
		this.sendUid = sendUid;
	}

	/**
	 * Reads must follow writeToParcel's order exactly. A field added to one method and not the
	 * other shifts every later value.
	 */
	protected SDPConvMessage(Parcel in) {
		sendUid = in.readString();
		convMsgID = in.readLong();
		msgTime = in.readLong();
		content = in.readString();
		// recall travels as an int; any nonzero value reads back as true.
		recall = in.readInt() != 0;
		qosFlag = in.readInt();
		platformType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sendUid);
		dest.writeLong(convMsgID);
		dest.writeLong(msgTime);
		dest.writeString(content);
		dest.writeInt(recall ? 1 : 0);
		dest.writeInt(qosFlag);
		dest.writeInt(platformType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SDPConvMessage> CREATOR = new Creator<SDPConvMessage>() {
		@Override
		public SDPConvMessage createFromParcel(Parcel in) {
			return new SDPConvMessage(in);
		}

		@Override
		public SDPConvMessage[] newArray(int size) {
			return new SDPConvMessage[size];
		}
	};

	public String getSendUid() {
		return sendUid;
	}

	public long getConvMsgID() {
		return convMsgID;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getContent() {
		return content;
	}

	public boolean isRecall() {
		return recall;
	}

	public int getQosFlag() {
		return qosFlag;
	}

	public int getPlatformType() {
		return platformType;
	}

	public void setSendUid(String sendUid) {
		this.sendUid = sendUid;
	}

	public void setConvMsgID(long convMsgID) {
		this.convMsgID = convMsgID;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRecall(boolean recall) {
		this.recall = recall;
	}

	public void setQosFlag(int qosFlag) {
		this.qosFlag = qosFlag;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}
}

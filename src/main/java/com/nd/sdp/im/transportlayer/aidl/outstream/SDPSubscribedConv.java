/*
 * Groups one subscribed conversation's id, type, message list and read cursor as a Parcelable. The
 * setters return this so they can be chained. The message list is parcelled element by element
 * through SDPConvMessage's own CREATOR.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscribed (big) conversation with the messages that arrived while the user was offline.
 */
public class SDPSubscribedConv implements Parcelable {
	private String convId;
	private int convType;
	/**
	 * Starts as an empty list, so getMsgList on a new object returns a list that can be added to
	 * directly.
	 */
	private List<SDPConvMessage> msgList = new ArrayList<SDPConvMessage>();
	private long readCursor;

	public SDPSubscribedConv() {
	}

	protected SDPSubscribedConv(Parcel in) {
		convId = in.readString();
		convType = in.readInt();
		// Rebuilds each message through SDPConvMessage.CREATOR. If the list was null when written,
		// this reads back null rather than an empty list.
		msgList = in.createTypedArrayList(SDPConvMessage.CREATOR);
		readCursor = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(convId);
		dest.writeInt(convType);
		// Writes the list size and then each message, or a -1 marker when the list is null.
		dest.writeTypedList(msgList);
		dest.writeLong(readCursor);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SDPSubscribedConv> CREATOR = new Creator<SDPSubscribedConv>() {
		@Override
		public SDPSubscribedConv createFromParcel(Parcel in) {
			return new SDPSubscribedConv(in);
		}

		@Override
		public SDPSubscribedConv[] newArray(int size) {
			return new SDPSubscribedConv[size];
		}
	};

	public String getConvId() {
		return convId;
	}

	/**
	 * Returns this for chaining, e.g. new
	 * SDPSubscribedConv().setConvId(id).setConvType(type).setReadCursor(cursor).
	 */
	public SDPSubscribedConv setConvId(String convId) {
		this.convId = convId;
		return this;
	}

	public int getConvType() {
		return convType;
	}

	public SDPSubscribedConv setConvType(int convType) {
		this.convType = convType;
		return this;
	}

	public List<SDPConvMessage> getMsgList() {
		return msgList;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to that list show through
	 * getMsgList.
	 */
	public SDPSubscribedConv setMsgList(List<SDPConvMessage> msgList) {
		this.msgList = msgList;
		return this;
	}

	public long getReadCursor() {
		return readCursor;
	}

	public SDPSubscribedConv setReadCursor(long readCursor) {
		this.readCursor = readCursor;
		return this;
	}
}

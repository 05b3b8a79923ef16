/*
 * Pairs a conversation message id with its unread count as a Parcelable. The value is immutable
 * after construction, and its Parcel form is a long followed by an int.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many members of a conversation have not yet read one of its messages.
 */
public class ReceiptSummary implements Parcelable {
	private long convMsgId;
	private int unreadNum;

	public ReceiptSummary() {
	}

	public ReceiptSummary(long convMsgId, int unreadNum) {
		this.convMsgId = convMsgId;
		this.unreadNum = unreadNum;
	}

	/**
	 * Must read the long before the int, matching writeToParcel. Reading in a different order
	 * would swap bytes between the two values.
	 */
	protected ReceiptSummary(Parcel in) {
		convMsgId = in.readLong();
		unreadNum = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(convMsgId);
		dest.writeInt(unreadNum);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ReceiptSummary> CREATOR = new Creator<ReceiptSummary>() {
		@Override
		public ReceiptSummary createFromParcel(Parcel in) {
			return new ReceiptSummary(in);
		}

		@Override
		public ReceiptSummary[] newArray(int size) {
			return new ReceiptSummary[size];
		}
	};

	public long getConvMsgId() {
		return convMsgId;
	}

	public int getUnreadNum() {
		return unreadNum;
	}
}

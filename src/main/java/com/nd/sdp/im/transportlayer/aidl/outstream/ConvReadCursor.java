/*
 * Carries a conversation id, a member uid and a read cursor across the Binder boundary as a
 * Parcelable. Values are fixed at construction, since there are no setters. The Parcel form is two
 * strings followed by a long, read back in the same order.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How far a member of a conversation has read it: the id of the last message read.
 */
public class ConvReadCursor implements Parcelable {
	private String conversationId;
	private String uid;
	private long readCursor;

	/**
	 * Leaves both strings null and the cursor 0. writeString accepts null, and the reading side
	 * gets null back.
	 */
	public ConvReadCursor() {
	}

	public ConvReadCursor(String conversationId, String uid, long readCursor) {
		this.conversationId = conversationId;
		this.uid = uid;
		this.readCursor = readCursor;
	}

	/**
	 * The reads must mirror writeToParcel field for field. A new field has to be added at the same
	 * position in both methods, or every value after it is misread.
	 */
	protected ConvReadCursor(Parcel in) {
		conversationId = in.readString();
		uid = in.readString();
		readCursor = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversationId);
		dest.writeString(uid);
		dest.writeLong(readCursor);
	}

	@Override
	public int describeContents() {
		// 0 means the object carries no file descriptors.
		return 0;
	}

	public static final Creator<ConvReadCursor> CREATOR = new Creator<ConvReadCursor>() {
		@Override
		public ConvReadCursor createFromParcel(Parcel in) {
			return new ConvReadCursor(in);
		}

		@Override
		public ConvReadCursor[] newArray(int size) {
			return new ConvReadCursor[size];
		}
	};

	public String getConversationId() {
		return conversationId;
	}

	public String getUid() {
		return uid;
	}

	public long getReadCursor() {
		return readCursor;
	}
}

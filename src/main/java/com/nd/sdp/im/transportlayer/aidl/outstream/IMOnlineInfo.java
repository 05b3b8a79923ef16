package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a user is online: the platforms the user is signed in from, and whether pushes go to an
 * iOS device.
 */
public class IMOnlineInfo implements Parcelable {
	public String uid;
	public boolean isIOsPushing;
	public int[] platforms;

	public IMOnlineInfo() {
	}

	protected IMOnlineInfo(Parcel in) {
		uid = in.readString();
		isIOsPushing = in.readInt() != 0;
		platforms = in.createIntArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeInt(isIOsPushing ? 1 : 0);
		dest.writeIntArray(platforms);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<IMOnlineInfo> CREATOR = new Creator<IMOnlineInfo>() {
		@Override
		public IMOnlineInfo createFromParcel(Parcel in) {
			return new IMOnlineInfo(in);
		}

		@Override
		public IMOnlineInfo[] newArray(int size) {
			return new IMOnlineInfo[size];
		}
	};
}

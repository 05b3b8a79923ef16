/*
 * Describes one sign-in of the current user as a Parcelable: platform type, device text and login
 * time. The values are set once through a constructor and are read-only afterwards. Parcel order
 * is an int, a string, then a long.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place where the current user is signed in to the IM server.
 */
public class LoginDetailItem implements Parcelable {
	private int platformType;
	private String deviceInfo;
	private long loginTime;

	/**
	 * Gives platformType and loginTime 0 and deviceInfo null.
	 */
	public LoginDetailItem() {
	}

	public LoginDetailItem(int platformType, String deviceInfo, long loginTime) {
		this.platformType = platformType;
		this.deviceInfo = deviceInfo;
		this.loginTime = loginTime;
	}

	/**
	 * Reads int, string, long in exactly the order writeToParcel writes them. Reordering either
	 * side shifts every later value.
	 */
	protected LoginDetailItem(Parcel in) {
		platformType = in.readInt();
		deviceInfo = in.readString();
		loginTime = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(platformType);
		dest.writeString(deviceInfo);
		dest.writeLong(loginTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<LoginDetailItem> CREATOR = new Creator<LoginDetailItem>() {
		@Override
		public LoginDetailItem createFromParcel(Parcel in) {
			return new LoginDetailItem(in);
		}

		@Override
		public LoginDetailItem[] newArray(int size) {
			return new LoginDetailItem[size];
		}
	};

	public int getPlatformType() {
		return platformType;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public long getLoginTime() {
		return loginTime;
	}
}

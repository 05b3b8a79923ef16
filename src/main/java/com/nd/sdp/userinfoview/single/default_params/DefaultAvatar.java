/*
 * Holds a default avatar's size and mask and can be written to and read from a Parcel. The
 * constructor is package-private, so outside this package an instance comes only from
 * DefaultAvatarBuilder or from CREATOR.
 */
package com.nd.sdp.userinfoview.single.default_params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料未取得时显示的默认头像：尺寸（dp）和遮罩（"circular"、"fillet"）
 */
public final class DefaultAvatar implements Parcelable {

    public int mSize;
    public String mMask;

    DefaultAvatar(int size, String mask) {
        mSize = size;
        mMask = mask;
    }

    /**
     * 用完后清空，以便复用
     */
    public void recycle() {
        mSize = 0;
        mMask = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, an int and then a string, must match the reads in createFromParcel, or
        // the fields come back corrupt.
        dest.writeInt(mSize);
        dest.writeString(mMask);
    }

    public static final Creator<DefaultAvatar> CREATOR = new Creator<DefaultAvatar>() {
        @Override
        public DefaultAvatar createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readInt runs before readString, matching
            // writeToParcel.
            return new DefaultAvatar(in.readInt(), in.readString());
        }

        @Override
        public DefaultAvatar[] newArray(int size) {
            return new DefaultAvatar[size];
        }
    };
}

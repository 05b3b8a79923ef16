/*
 * Carries the default nickname text and its background color, font color and font size, all as
 * strings, and can be written to and read from a Parcel. Instances come from
 * DefaultNicknameBuilder or CREATOR, because the constructor is package-private.
 */
package com.nd.sdp.userinfoview.single.default_params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料未取得时显示的默认昵称及其样式；昵称为空时显示 uid
 */
public final class DefaultNickname implements Parcelable {

    public String mDefaultNickname;
    public String mBgColor;
    public String mFontColor;
    public String mFontSize;

    DefaultNickname(String defaultNickname, String bgColor, String fontColor, String fontSize) {
        mDefaultNickname = defaultNickname;
        mBgColor = bgColor;
        mFontColor = fontColor;
        mFontSize = fontSize;
    }

    /**
     * 用完后清空，以便复用
     */
    public void recycle() {
        // Sets every field to null, so a recycled instance written to a Parcel stores four nulls.
        mDefaultNickname = null;
        mBgColor = null;
        mFontColor = null;
        mFontSize = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go in a fixed order that createFromParcel reads back in the same order,
        // so a new field must be added at the same position in both.
        dest.writeString(mDefaultNickname);
        dest.writeString(mBgColor);
        dest.writeString(mFontColor);
        dest.writeString(mFontSize);
    }

    public static final Creator<DefaultNickname> CREATOR = new Creator<DefaultNickname>() {
        @Override
        public DefaultNickname createFromParcel(Parcel in) {
            // The four readString calls are evaluated left to right, so they fill nickname,
            // background color, font color and font size in the order they were written.
            return new DefaultNickname(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public DefaultNickname[] newArray(int size) {
            return new DefaultNickname[size];
        }
    };
}

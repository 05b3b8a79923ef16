/*
 * Holds the settings of a loading dialog, filled through the nested Builder and passed as a
 * Parcelable. writeToParcel and createFromParcel use the same order: the message, then one byte
 * for the flag.
 */
package com.nd.ent.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 载入提示框的参数：提示文字，能否取消
 */
public class LoadingDialogParam implements Parcelable {

    private String mMessage;
    /**
     * Unlike DialogParam, this flag is false by default, so a loading dialog cannot be cancelled
     * unless the builder sets it.
     */
    private boolean mCancelable;

    private LoadingDialogParam() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessage);
        // Writes true as 1 and false as 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (mCancelable ? 1 : 0));
    }

    public static final Creator<LoadingDialogParam> CREATOR = new Creator<LoadingDialogParam>() {
        @Override
        public LoadingDialogParam createFromParcel(Parcel in) {
            LoadingDialogParam param = new LoadingDialogParam();
            param.mMessage = in.readString();
            param.mCancelable = in.readByte() != 0;
            return param;
        }

        @Override
        public LoadingDialogParam[] newArray(int size) {
            return new LoadingDialogParam[size];
        }
    };

    public static class Builder {
        private final LoadingDialogParam mParam = new LoadingDialogParam();

        public Builder setMessage(String message) {
            mParam.mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mParam.mCancelable = cancelable;
            return this;
        }

        public LoadingDialogParam build() {
            // Hands out the builder's own instance, so later setter calls still change it.
            return mParam;
        }
    }
}

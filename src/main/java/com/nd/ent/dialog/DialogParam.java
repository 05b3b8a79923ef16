/*
 * Holds the settings of a general dialog. It has no public setters, so values come only from the
 * nested Builder or from a parcel. It travels inside a Bundle as a Parcelable, so writeToParcel
 * and createFromParcel must keep the same field order.
 */
package com.nd.ent.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用对话框的参数：标题、内容（最多行数）、取消和确定按钮的文字；文字为空的按钮不显示
 */
public class DialogParam implements Parcelable {

    private String mTitle;
    private String mMessage;
    private int mMessageMaxLines;
    private String mNegativeText;
    private String mPositionText;
    /**
     * Cancelable by default. The other fields start as null or 0, which the dialog shows as no
     * title, no such button and no line limit.
     */
    private boolean mCancelable = true;

    private DialogParam() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * 0 表示不限行数
     */
    public int getMessageMaxLines() {
        return mMessageMaxLines;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public String getPositionText() {
        return mPositionText;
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
        dest.writeString(mTitle);
        dest.writeString(mMessage);
        dest.writeInt(mMessageMaxLines);
        dest.writeString(mNegativeText);
        dest.writeString(mPositionText);
        // The flag is written as a single byte, 1 or 0, and createFromParcel treats any non-zero
        // byte as true.
        dest.writeByte((byte) (mCancelable ? 1 : 0));
    }

    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            // Fields are read in the write order: title, message, max lines, negative text,
            // positive text, cancelable. Changing one side without the other shifts every later
            // field.
            DialogParam param = new DialogParam();
            param.mTitle = in.readString();
            param.mMessage = in.readString();
            param.mMessageMaxLines = in.readInt();
            param.mNegativeText = in.readString();
            param.mPositionText = in.readString();
            param.mCancelable = in.readByte() != 0;
            return param;
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    public static class Builder {
        /**
         * Each builder owns one instance from the start, and every setter writes straight into it.
         */
        private final DialogParam mParam = new DialogParam();

        public Builder setTitle(String title) {
            mParam.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mParam.mMessage = message;
            return this;
        }

        public Builder setMessageMaxLines(int maxLines) {
            mParam.mMessageMaxLines = maxLines;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            mParam.mNegativeText = negativeText;
            return this;
        }

        public Builder setPositionText(String positionText) {
            mParam.mPositionText = positionText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mParam.mCancelable = cancelable;
            return this;
        }

        public DialogParam build() {
            // Returns that same instance rather than a copy, so setter calls on the builder after
            // build still change the returned param.
            return mParam;
        }
    }
}

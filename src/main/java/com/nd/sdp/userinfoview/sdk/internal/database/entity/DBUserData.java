/*
 * One cached value of one user for one item. The getters expose the fields, and setValue is the
 * only way to change one after construction. writeToParcel and CREATOR carry the seven fields
 * through a Parcel in one fixed order.
 */
package com.nd.sdp.userinfoview.sdk.internal.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个用户的一项资料（按模板项 id）（连同取得时的扩展参数）
 */
public class DBUserData implements Parcelable {

    private String mItemId;
    private long mUid;
    private String mValue;
    /** 扩展参数平铺成的字符串（UIVSUtil.flatMapToString） */
    private String mExtParams;
    private String mSourceType;
    private int mErrorCode;
    private long mUpdateTime;

    /**
     * extParams comes before sourceType here, while the table lists source_type first; DbUtil and
     * CREATOR both follow this parameter order.
     */
    public DBUserData(String itemId, long uid, String value, String extParams, String sourceType,
                      int errorCode, long updateTime) {
        mItemId = itemId;
        mUid = uid;
        mValue = value;
        mExtParams = extParams;
        mSourceType = sourceType;
        mErrorCode = errorCode;
        mUpdateTime = updateTime;
    }

    public String getItemId() {
        return mItemId;
    }

    public long getUid() {
        return mUid;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Changes only this object, not the table row it was read from; BizUserInfoItem.getText reads
     * this field, so the new value shows up there.
     */
    public void setValue(String value) {
        mValue = value;
    }

    public String getExtParams() {
        return mExtParams;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with createFromParcel: both use itemId, uid, value, extParams, sourceType,
     * errorCode and updateTime, in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mItemId);
        dest.writeLong(mUid);
        dest.writeString(mValue);
        dest.writeString(mExtParams);
        dest.writeString(mSourceType);
        dest.writeInt(mErrorCode);
        dest.writeLong(mUpdateTime);
    }

    public static final Creator<DBUserData> CREATOR = new Creator<DBUserData>() {
        @Override
        public DBUserData createFromParcel(Parcel in) {
            return new DBUserData(in.readString(), in.readLong(), in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readLong());
        }

        @Override
        public DBUserData[] newArray(int size) {
            return new DBUserData[size];
        }
    };
}

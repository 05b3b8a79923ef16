/*
 * Adds an item id list, an int data status and a request source type to an InfoKey. It is used as
 * a key and passed as a Parcelable. equals compares the item lists, the status and the InfoKey,
 * while the hash covers only the InfoKey and the status. The source type plays no part in either.
 */
package com.nd.sdp.userinfoview.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 扩体InfoKey
 */
public class StatusInfoKey implements Parcelable {

    private final InfoKey mInfoKey;
    private final List<String> mItemIdList;
    private final int mDataStatus;
    private String mRequestSourceType;
    private int mHashCode;

    public StatusInfoKey(InfoKey infoKey, List<String> itemIdList, int dataStatus, String requestSourceType) {
        this.mInfoKey = infoKey;
        this.mItemIdList = itemIdList;
        this.mDataStatus = dataStatus;
        this.mRequestSourceType = requestSourceType;
        this.mHashCode = hashCodeInternal();
    }

    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    public int getDataStatus() {
        return mDataStatus;
    }

    public String getRequestSourceType() {
        return mRequestSourceType;
    }

    public List<String> getItemIdList() {
        return mItemIdList;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            StatusInfoKey statusInfoKey = (StatusInfoKey) o;
            // The item lists match only when both are null, or both are non-null and equal by
            // List.equals. A null list against an empty list therefore makes the keys unequal.
            if (((mItemIdList == null && statusInfoKey.getItemIdList() == null)
                    || (mItemIdList != null && statusInfoKey.getItemIdList() != null))
                    && ((mItemIdList == null || statusInfoKey.getItemIdList() == null)
                    || (statusInfoKey.getItemIdList().equals(mItemIdList)))) {
                // Once the item lists match, the key is equal only if the data status matches and
                // the InfoKeys are equal, with two null InfoKeys counting as equal.
                if (mDataStatus == statusInfoKey.mDataStatus
                        && (mInfoKey == null ? statusInfoKey.mInfoKey == null : mInfoKey.equals(statusInfoKey.mInfoKey))) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    private int hashCodeInternal() {
        int result = mInfoKey != null ? mInfoKey.hashCode() : 0;
        // The item list is left out of the hash. This stays consistent with equals, since equal
        // keys always share the InfoKey and the status; keys that differ only in item ids simply
        // share a hash bucket.
        result = 31 * result + mDataStatus;
        return result;
    }


    private StatusInfoKey(Parcel in) {
        // The reads must follow writeToParcel's order: InfoKey, item list, status, then source
        // type. InfoKey's class loader lets the nested parcelable be rebuilt.
        this.mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so a null item
        // list survives the round trip.
        this.mItemIdList = in.createStringArrayList();
        this.mDataStatus = in.readInt();
        this.mRequestSourceType = in.readString();
        // The hash is not parcelled, so it is recomputed here from the restored InfoKey and
        // status.
        this.mHashCode = hashCodeInternal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mInfoKey, flags);
        dest.writeStringList(this.mItemIdList);
        dest.writeInt(this.mDataStatus);
        dest.writeString(this.mRequestSourceType);
    }

    public static final Parcelable.Creator<StatusInfoKey> CREATOR = new Parcelable.Creator<StatusInfoKey>() {
        @Override
        public StatusInfoKey createFromParcel(Parcel in) {
            return new StatusInfoKey(in);
        }

        @Override
        public StatusInfoKey[] newArray(int size) {
            return new StatusInfoKey[size];
        }
    };
}

/*
 * Immutable value for one uid in a request. Two instances are equal only when status, uid and
 * source type all match, which makes it usable as a set or map key.
 */
package com.nd.sdp.userinfoview.sdk;

/**
 * 请求中的一个 uid 及其数据状态（0 网络，1 数据库，2 缓存/默认）和请求来源
 */
public class StatusUid {

    private final int mDataStatus;
    private final long mUid;
    private final String mRequestSourceType;

    public StatusUid(int dataStatus, long uid, String requestSourceType) {
        mDataStatus = dataStatus;
        mUid = uid;
        mRequestSourceType = requestSourceType;
    }

    public int getDataStatus() {
        return mDataStatus;
    }

    public long getUid() {
        return mUid;
    }

    public String getRequestSourceType() {
        return mRequestSourceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StatusUid)) {
            return false;
        }
        StatusUid that = (StatusUid) o;
        // Source types are compared null-safely, so two nulls count as equal.
        return mDataStatus == that.mDataStatus && mUid == that.mUid
                && (mRequestSourceType == null ? that.mRequestSourceType == null : mRequestSourceType.equals(that.mRequestSourceType));
    }

    @Override
    public int hashCode() {
        int result = mDataStatus;
        // Folds the 64-bit uid into 32 bits by xoring its halves, the same way Long.hashCode does.
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        // A null source type adds 0, in line with equals treating two nulls as equal.
        return 31 * result + (mRequestSourceType == null ? 0 : mRequestSourceType.hashCode());
    }
}

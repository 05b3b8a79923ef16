// Stand-in for com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator;

/**
 * Which page of a folder's list to get: the folder, page size, offset, sort field and order.
 */
public class DirGetterInfo {
    private final long mDirID;
    private final int mLimit;
    private final int mOffset;
    private final String mSortType;
    private final String mOrderType;

    public DirGetterInfo(long pDirID, int pLimit, int pOffset, String pSortType, String pOrderType) {
        mDirID = pDirID;
        mLimit = pLimit;
        mOffset = pOffset;
        mSortType = pSortType;
        mOrderType = pOrderType;
    }

    public long getDirID() {
        return mDirID;
    }

    public int getLimit() {
        return mLimit;
    }

    public int getOffset() {
        return mOffset;
    }

    public String getSortType() {
        return mSortType;
    }

    public String getOrderType() {
        return mOrderType;
    }
}

// Stand-in for the file-collection SDK of the maker (com.nd.android.im.filecollection.sdk), absent from the sources:
// a file of a collection (e.g. a group's shared files) as the content service holds it.
package com.nd.android.im.filecollection.sdk.domainModel;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

public class CSBaseFile implements ICSEntity {
    private final String mDentryID;
    private final String mName;
    private final String mMd5;
    private final long mSize;
    private final String mLocalPath;
    private final boolean mSecret;
    private final boolean mTop;

    public CSBaseFile(String dentryID, String name, String md5, long size, String localPath, boolean secret,
                      boolean top) {
        mDentryID = dentryID;
        mName = name;
        mMd5 = md5;
        mSize = size;
        mLocalPath = localPath;
        mSecret = secret;
        mTop = top;
    }

    /** The id of the file on the content service. */
    public String getDentryID() {
        return mDentryID;
    }

    public String getName() {
        return mName;
    }

    public String getMd5() {
        return mMd5;
    }

    public long getSize() {
        return mSize;
    }

    /** Where the file was downloaded to; null before. */
    public String getLocalPath() {
        return mLocalPath;
    }

    /** A secret file may not be forwarded. */
    public boolean isSecret() {
        return mSecret;
    }

    @Override
    public boolean isTop() {
        return mTop;
    }
}

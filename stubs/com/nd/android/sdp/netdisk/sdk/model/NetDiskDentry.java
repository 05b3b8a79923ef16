// Stand-in for the net-disk SDK's entry model (com.nd.android.sdp.netdisk.sdk.model), absent from the sources: a
// file or folder of the user's net disk (content-service dentry id, name, extension, folder flag, parent).
package com.nd.android.sdp.netdisk.sdk.model;

public class NetDiskDentry {

    private long mId;
    private long mParentId;
    private String mDentryId;
    private String mName;
    private String mExt;
    private String mMd5;
    private int mIsDir;

    public NetDiskDentry(long id, long parentId, String dentryId, String name, String md5, int isDir) {
        mId = id;
        mParentId = parentId;
        mDentryId = dentryId;
        mName = name;
        mMd5 = md5;
        mIsDir = isDir;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        mExt = isDir == 1 || dot < 0 ? "" : name.substring(dot);
    }

    public long getId() {
        return mId;
    }

    public long getParentId() {
        return mParentId;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getName() {
        return mName;
    }

    /** The extension with its dot (".pdf"), empty for a folder or a name without one. */
    public String getExt() {
        return mExt;
    }

    public String getMd5() {
        return mMd5;
    }

    /** 1 for a folder, 0 for a file. */
    public int getIsDir() {
        return mIsDir;
    }
}

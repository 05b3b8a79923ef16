/*
 * Holds one file transfer entry, upload or download, with its name, size, local and
 * content-service paths, owner, state, bytes moved so far, md5, mime and time. getPath and getName
 * return the local file path and file name under the IMessageFileInfo names, and getEncryption
 * always returns null. Equality depends on the transfer type: downloads match by dentry id and
 * uploads by local path. hashCode uses the same key, so entries behave consistently in hash sets
 * and maps.
 */
package com.nd.module_im.chatfilelist.model;

import android.text.TextUtils;

import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;

import java.io.Serializable;

public class MessageFileInfo2 implements IMessageFileInfo, Serializable {

    /**
     * 客户端服务器地址
     */
    private String mCsPath;
    /**
     * 文件名
     */
    private String mFileName;
    /**
     * 该文件由谁上传
     */
    private long mOwnUid;
    /**
     * 文件大小
     */
    private long mSize;
    /**
     * 文件状态
     */
    private TransmitState mState;
    /**
     * 文件传输量
     */
    private long mTransmitSize;
    /**
     * dentryId
     */
    private String mDentryId;
    /**
     * 本地文件路径
     */
    private String mFilePath;
    /**
     * 文件传输类型
     */
    private TransmitType mType;
    /**
     * 文件md5
     */
    private String mMd5;
    /**
     * 文件mime
     */
    private String mMime;
    /**
     * 文件时间
     */
    private long mTime;

    public String getCsPath() {
        return mCsPath;
    }

    public void setCsPath(String aCsPath) {
        this.mCsPath = aCsPath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String aFileName) {
        this.mFileName = aFileName;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public String getEncryption() {
        return null;
    }


    public void setSize(long aSize) {
        this.mSize = aSize;
    }

    public long getOwnUid() {
        return mOwnUid;
    }

    public void setOwnUid(long aOwnUid) {
        this.mOwnUid = aOwnUid;
    }

    public TransmitState getState() {
        return mState;
    }

    public void setState(TransmitState aState) {
        this.mState = aState;
    }

    /**
     * Bytes transferred so far, kept apart from the total size held in mSize.
     */
    public long getmTransmitSize() {
        return mTransmitSize;
    }

    public void setmTransmitSize(long aTransmitSize) {
        this.mTransmitSize = aTransmitSize;
    }

    @Override
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    public String getPath() {
        return getFilePath();
    }

    public void setDentryId(String aDentryId) {
        this.mDentryId = aDentryId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String aFilePath) {
        this.mFilePath = aFilePath;
    }

    public TransmitType getType() {
        return mType;
    }

    public void setType(TransmitType aType) {
        this.mType = aType;
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String aMd5) {
        this.mMd5 = aMd5;
    }

    @Override
    public String getMime() {
        return mMime;
    }

    @Override
    public String getName() {
        return getFileName();
    }

    public void setMime(String aMime) {
        this.mMime = aMime;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long aTime) {
        this.mTime = aTime;
    }

    /**
     * Two entries are equal only when their types match. For DOWNLOAD the dentry ids must be
     * equal, so two downloads of dentry "a1" to different local paths count as one; for any other
     * type, UPLOAD or null, the local file paths must be equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof MessageFileInfo2) {
            MessageFileInfo2 other = (MessageFileInfo2) o;
            if (other.getType() == this.getType()) {
                // The key is chosen from this entry's type; since the types already match, the
                // other entry is compared on the same key.
                if (mType == TransmitType.DOWNLOAD) {
                    if (mDentryId != null) {
                        ret = mDentryId.equals(other.getDentryId());
                    }
                } else {
                    if (!TextUtils.isEmpty(mFilePath)) {
                        ret = mFilePath.equals(other.getFilePath());
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The hash uses the same key as equals: the dentry id for downloads and the local path for uploads.
     */
    @Override
    public int hashCode() {
        String key = mType == TransmitType.DOWNLOAD ? mDentryId : mFilePath;
        return key != null ? key.hashCode() : 0;
    }
}

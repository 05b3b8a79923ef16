/*
 * Implements IUploadFile as a mutable object with plain setters and getters for name, local path,
 * MIME type, size, MD5, source and upload id, plus a map of extra values keyed by string. Nothing
 * is validated or computed here, so callers fill in every field, such as the MD5 and size,
 * themselves.
 */
package com.nd.sdp.android.proxylayer.uploadProxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultUploadFile implements IUploadFile {
    private String mName;
    private String mLocalPath;
    //mime类型
    private String mMime;
    private long mFileSize;
    private String mMD5;
    private String mSrc;
    private String mUploadId;
    /**
     * ConcurrentHashMap lets threads add and read extras at once, but it rejects null keys and
     * values, so addExt with a null throws NullPointerException.
     */
    private final Map<String, Object> mExtData = new ConcurrentHashMap<>();

    public DefaultUploadFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getPath() {
        return mLocalPath;
    }

    @Override
    public String getMimeType() {
        return mMime;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    @Override
    public String getMd5() {
        return mMD5;
    }

    public String getSrc() {
        return mSrc;
    }

    @Override
    public void setSrc(String pSrc) {
        mSrc = pSrc;
    }

    @Override
    public void setMd5(String pMD5) {
        mMD5 = pMD5;
    }

    @Override
    public void setFileSize(long pFileSize) {
        mFileSize = pFileSize;
    }

    @Override
    public void setName(String pName) {
        mName = pName;
    }

    /**
     * The value set here is what getPath returns.
     */
    public void setLocalPath(String pLocalPath) {
        mLocalPath = pLocalPath;
    }

    public void setMime(String pMime) {
        mMime = pMime;
    }

    @Override
    public void addExt(@NonNull String pKey, @NonNull Object pValue) {
        mExtData.put(pKey, pValue);
    }

    @Nullable
    @Override
    public <T> T getExt(@NonNull String pKey) {
        // The cast is unchecked and takes its type from the caller's variable. A wrong type fails
        // with ClassCastException only where the value is used, and an absent key gives null.
        return (T) mExtData.get(pKey);
    }

    @Override
    public void setUploadId(String pId) {
        mUploadId = pId;
    }

    @Override
    public String getUploadId() {
        return mUploadId;
    }
}

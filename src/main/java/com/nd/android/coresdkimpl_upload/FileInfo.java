/*
 * Holds the body posted to register a conversation file, and the response parsed back. Jackson
 * reads and writes the private fields through their JsonProperty names. upload sets type and name,
 * RegisterConversationFile adds the dentry id, and only the server-assigned id is read back.
 */
package com.nd.android.coresdkimpl_upload;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 会话文件信息
 */
public class FileInfo {
    /**
     * 文件类型
     */
    @JsonProperty("biz")
    private int mType;
    /**
     * cs文件id
     */
    @JsonProperty("dentry_id")
    private String mDentryId;

    /**
     * 文件名
     */
    @JsonProperty("name")
    private String mName;

    /**
     * 会话文件ID
     */
    @JsonProperty("id")
    private String mId;

    public FileInfo() {

    }

    public void setType(int pType) {
        mType = pType;
    }

    public void setDentryId(String pDentryId) {
        mDentryId = pDentryId;
    }

    public void setName(String pName) {
        mName = pName;
    }

    /**
     * Set only by Jackson when a response is parsed. There is no setter.
     */
    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "mType=" + mType +
                ", mDentryId='" + mDentryId + '\'' +
                ", mName='" + mName + '\'' +
                ", mId='" + mId + '\'' +
                '}';
    }
}

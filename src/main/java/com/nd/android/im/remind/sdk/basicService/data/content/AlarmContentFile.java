/*
 * Holds the metadata of a file attached to a reminder, which Jackson reads and writes through the
 * annotated fields. The getters are kept out of JSON, so only the fields define the wire form. The
 * image, audio and video kinds build on it, and getTrimDentryID strips the dentry prefix from src
 * so the result can serve as a bare id.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A file attached to a reminder: kept on the content service ("dentry://id" in src), with its md5,
 * size and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmContentFile extends BaseAlarmContent {
    private static final String DENTRY_PREFIX = "dentry://";

    @JsonProperty("md5")
    protected String mMd5 = "";
    @JsonProperty("src")
    protected String mSrc = "";
    @JsonProperty("size")
    protected long mFileSize = 0;
    @JsonProperty("name")
    protected String mName = "";

    public AlarmContentFile() {
        super();
    }

    public AlarmContentFile(String pMime, String pMd5, String pSrc, long pFileSize, String pName) {
        super(pMime);
        mMd5 = pMd5;
        mSrc = pSrc;
        mFileSize = pFileSize;
        mName = pName;
    }

    @JsonIgnore
    public String getMD5() {
        return mMd5;
    }

    @JsonIgnore
    public String getSrcDentryID() {
        return mSrc;
    }

    /** the content service's dentry id, without the "dentry://" prefix */
    @JsonIgnore
    public String getTrimDentryID() {
        if (mSrc != null && mSrc.startsWith(DENTRY_PREFIX)) {
            return mSrc.substring(DENTRY_PREFIX.length());
        }
        return mSrc;
    }

    @JsonIgnore
    public long getFileSize() {
        return mFileSize;
    }

    @JsonIgnore
    public String getName() {
        return mName;
    }
}

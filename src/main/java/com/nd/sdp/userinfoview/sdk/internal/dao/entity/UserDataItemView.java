/*
 * Read-only Jackson entity for one data item. Absent JSON keys leave id, value and source type
 * null, and error code and cache timestamp 0.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一项用户资料：项 id、值、来源与错误码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDataItemView {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("value")
    private String mValue;
    @JsonProperty("source_type")
    private String mSourceType;
    /**
     * An int, so a missing error_code reads as 0.
     */
    @JsonProperty("error_code")
    private int mErrorCode;
    /**
     * A long, so a missing cache_timestamp reads as 0.
     */
    @JsonProperty("cache_timestamp")
    private long mCacheTimestamp;

    public String getId() {
        return mId;
    }

    public String getValue() {
        return mValue;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public long getCacheTimestamp() {
        return mCacheTimestamp;
    }
}

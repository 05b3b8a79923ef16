/*
 * Describes one stored file as Jackson binds it from JSON by the key on each field, using the
 * empty constructor. size is a primitive long and reads 0 when absent. uploadTime is a boxed Long
 * and stays null when absent, so callers must check it before unboxing.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to an activity or a summary, stored in the content service.
 */
public class Attachment implements Serializable {

    /**
     * Identifies the file in the content service; the other fields only describe it.
     */
    @JsonProperty("dentry_id")
    private String dentryId;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("real_name")
    private String realName;

    /**
     * 扩展名
     */
    @JsonProperty("type")
    private String type;

    /**
     * 字节数
     */
    @JsonProperty("size")
    private long size;

    @JsonProperty("upload_time")
    private Long uploadTime;

    public Attachment() {
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns null when no upload_time came, and assigning that to a long throws
     * NullPointerException.
     */
    public Long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }
}

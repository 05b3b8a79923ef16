/*
 * Serializable model of one study resource: its ids, catalog, type and status enums, size,
 * duration, parent title, index and an ExtendData bag. Fields are set one at a time through
 * setters, and isMediaType is the only value derived from them.
 */
package com.nd.sdp.android.download.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 资源相关信息实体类.
 */
public class PlatformResource implements Serializable {
    private String mUuid;
    private String mResourceId;
    private String mCatalogId;
    /**
     * Null until setType is called; while it is null, isMediaType returns false.
     */
    private ResourceType mType;
    private String mTitle;
    private String mSubTitle;
    /**
     * Null until set; no default status is assigned here.
     */
    private ResourceStatus mStatus;
    private long mFileSize;
    private long mDuration;
    private String mParentTitle;
    private int mIndex;

    private int mOriginalType;
    private long mLocation;

    /**
     * Jackson skips this field, so JSON copies drop the extra data; Java serialization keeps it.
     */
    @JsonIgnore
    private ExtendData exData;

    public PlatformResource() {
        // Starts empty, so getExData returns a map until setExData replaces it.
        this.exData = new ExtendData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String id) {
        this.mResourceId = id;
    }

    public ResourceType getType() {
        return mType;
    }

    public void setType(ResourceType type) {
        this.mType = type;
    }

    public boolean isMediaType() {
        // Only the two video types count; every other type, and a null type, gives false. Example:
        // NDR_VIDEO returns true and NDR_DOCUMENT returns false.
        return mType == ResourceType.VIDEO || mType == ResourceType.NDR_VIDEO;

    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public ResourceStatus getStatus() {
        return mStatus;
    }

    public void setStatus(ResourceStatus status) {
        this.mStatus = status;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        this.mCatalogId = catalogId;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.mParentTitle = parentTitle;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public void setOriginalType(int originalType) {
        this.mOriginalType = originalType;
    }

    public long getLocation() {
        return mLocation;
    }

    public void setLocation(long location) {
        this.mLocation = location;
    }
}

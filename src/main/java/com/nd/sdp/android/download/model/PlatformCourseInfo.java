/*
 * Serializable course model holding an id, title, image URL, a single-resource flag and an
 * ExtendData bag for extra values.
 */
package com.nd.sdp.android.download.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课件相关信息实体类.
 */

public class PlatformCourseInfo implements Serializable {

    public PlatformCourseInfo() {
        // Starts with an empty ExtendData, so getExData is non-null until setExData replaces it,
        // possibly with null.
        this.exData = new ExtendData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String mCourseId;
    private String mTitle;
    private String mImageUrl;
    private boolean mSingleResource;

    /**
     * Jackson skips this field, so the extra data is lost in a JSON round trip; Java serialization
     * still includes it.
     */
    @JsonIgnore
    private ExtendData exData;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public boolean isSingleResource() {
        return mSingleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.mSingleResource = singleResource;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}

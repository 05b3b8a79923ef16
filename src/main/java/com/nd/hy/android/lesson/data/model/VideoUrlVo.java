package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** A play address of a course video: its url, the quality it is encoded in, and its file type. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoUrlVo implements Serializable {

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("quality")
    private int mQuality;

    @JsonProperty("type")
    private int mType;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getQuality() {
        return mQuality;
    }

    public void setQuality(int quality) {
        mQuality = quality;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}

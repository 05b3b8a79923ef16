/*
 * Jackson-bound data class for one pushed news item. Each field is filled from the JSON key named
 * on it, unknown keys are ignored, and values are read through getters only.
 */
package com.nd.sdp.android.rnnews.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 推送来的一条新闻
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsPost {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("categories")
    private String[] categories;
    /**
     * When publish_time is missing from the JSON, the long keeps its default value of 0.
     */
    @JsonProperty("publish_time")
    private long publishTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * This returns the array itself, so callers share it with this object. It is null when the
     * categories key is missing.
     */
    public String[] getCategories() {
        return categories;
    }

    public long getPublishTime() {
        return publishTime;
    }
}

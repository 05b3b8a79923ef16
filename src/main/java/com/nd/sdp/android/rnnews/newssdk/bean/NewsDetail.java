/*
 * Jackson-bound news entry from search results. Its fields are filled from the JSON keys named on
 * them, and it is Serializable so whole entries can be passed between screens.
 */
package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的新闻
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsDetail implements Serializable {
    /**
     * The fixed version id keeps serialized entries readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    /**
     * The thumbnail is stored as the raw string from JSON, and nothing here turns it into a Uri.
     */
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * When publish_time is absent, the value stays at its default of 0.
     */
    @JsonProperty("publish_time")
    private long publishTime;
    /**
     * The list is null when the topics key is missing, and empty when the JSON gives [].
     */
    @JsonProperty("topics")
    private List<String> topics;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /**
     * This returns the list itself, so changes made by a caller show up in this object.
     */
    public List<String> getTopics() {
        return topics;
    }
}

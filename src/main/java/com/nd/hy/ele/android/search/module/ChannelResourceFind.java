package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the channel resource search: the keyword and the page asked for (each channel answers
 * at most page_size of its matches).
 */
public class ChannelResourceFind {

    @JsonProperty("resource_name")
    private String resourceName;

    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("page_no")
    private int pageNumber;

    @JsonProperty("page_size")
    private int pageSize;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

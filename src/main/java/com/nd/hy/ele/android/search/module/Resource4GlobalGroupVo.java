package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The number of matches of a keyword in one resource type (the global search's groups).
 */
public class Resource4GlobalGroupVo {

    @JsonProperty("resource_type")
    private String resourceType;

    @JsonProperty("count")
    private int count;

    public String getResourceType() {
        return resourceType;
    }

    public int getCount() {
        return count;
    }
}

/*
 * Read-only tag bound by Jackson: the m-prefixed fields take their values from the snake_case keys
 * in the annotations, and other keys are ignored.
 */
package com.nd.sdp.tag_sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 标签类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag {
    /**
     * Ids are longs and stay 0 when the key is missing.
     */
    @JsonProperty("id")
    private long mId;
    @JsonProperty("tag_name")
    private String mName;
    @JsonProperty("tag_dimension_id")
    private long mDimensionId;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public long getDimensionId() {
        return mDimensionId;
    }
}

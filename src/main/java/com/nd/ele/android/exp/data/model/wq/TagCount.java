/*
 * Count of items under one tag, read from JSON with the tag's id, name and count and exposed only
 * through getters.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * TagCount of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagCount implements Serializable {

    @JsonProperty("tag_id")
    private String tagId;

    @JsonProperty("tag_name")
    private String tagName;

    /**
     * A missing count key leaves the primitive at 0.
     */
    @JsonProperty("count")
    private int count;

    public TagCount() {
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getCount() {
        return count;
    }

}

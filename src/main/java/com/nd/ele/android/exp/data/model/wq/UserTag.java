/*
 * One user tag as read from JSON, with an id, the tag's value text and a sys flag. It has getters
 * only, so instances come from Jackson.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * UserTag of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTag implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * Primitive boolean, so an absent sys key reads as false.
     */
    @JsonProperty("sys")
    private boolean sys;

    @JsonProperty("tag_value")
    private String tagValue;

    public UserTag() {
    }

    public String getId() {
        return id;
    }

    public boolean isSys() {
        return sys;
    }

    public String getTagValue() {
        return tagValue;
    }

}

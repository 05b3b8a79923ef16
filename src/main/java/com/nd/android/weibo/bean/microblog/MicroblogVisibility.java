package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The hidden part of a microblog's text: where it starts, how long it is, and what unlocks it
 * (its type and the amount the condition asks).
 */
public class MicroblogVisibility extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("location")
    private int location;

    @JsonProperty("length")
    private int length;

    @JsonProperty("type")
    private String type;

    @JsonProperty("condition")
    private String condition;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}

/*
 * Binds one title-and-text pair from JSON by the keys on its fields, using the empty constructor.
 * Either string stays null when its key is missing.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A section of a conference summary.
 */
public class CofSummaryContent implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    public CofSummaryContent() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Binds a titled group from JSON. The items array becomes a List of Recommendation, each element
 * bound by that class's own keys, and the list stays null when the key is missing.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A group of recommended links shown on an activity.
 */
public class Recommendations implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("items")
    private List<Recommendation> items;

    public Recommendations() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Recommendation> getItems() {
        return items;
    }

    public void setItems(List<Recommendation> items) {
        this.items = items;
    }
}

package com.nd.ele.android.barrier.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A barrier (level game map) of a business course or a train, as its gateway lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Barrier implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("level_count")
    private int levelCount;

    @JsonProperty("passed_level_count")
    private int passedLevelCount;

    public Barrier() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public int getPassedLevelCount() {
        return passedLevelCount;
    }
}

/*
 * Jackson reads a prerequisite train into this Serializable holder, taking its id and title and
 * skipping any other JSON keys.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A train that must be finished before another one (its id and title).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreTrainDetail implements Serializable {

    /**
     * The prerequisite's id is kept as a string, not parsed, and stays null when the JSON omits
     * it, as does the title.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

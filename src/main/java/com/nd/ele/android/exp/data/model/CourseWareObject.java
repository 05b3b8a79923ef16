/*
 * Carries a courseware item's title and location as two strings read from JSON. Either is null
 * when its key is absent, and with no setters the values stay as parsed.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * CourseWareObject of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseWareObject implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("location")
    private String location;

    public CourseWareObject() {
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

}

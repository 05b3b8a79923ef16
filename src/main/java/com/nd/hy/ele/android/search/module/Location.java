package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where in a course a note or question was made (shown before the resource's icon).
 */
public class Location {

    @JsonProperty("location")
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}

package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The business data of a found note or question: the type of the resource it was made on (a
 * number, see ResourceType) and its place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizData {

    @JsonProperty("resource_type")
    private String resourceType;

    @JsonProperty("location")
    private Location location;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}

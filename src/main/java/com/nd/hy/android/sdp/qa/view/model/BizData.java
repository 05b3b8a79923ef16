package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The resource a question was asked from: its type (a ResourceType number as text) and the place in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizData implements Serializable {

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

/*
 * Stand-in for the business course module's serialized values (com.nd.hy.android.lesson.data.serializable, absent
 * from the sources): the data of a course resource, here a live session with its id and end time (ISO 8601).
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource implements Serializable {

    @JsonProperty("live_end_time")
    private String liveEndTime;

    @JsonProperty("resource_id")
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }
}

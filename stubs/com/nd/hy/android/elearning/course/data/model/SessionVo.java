/*
 * Stand-in for the e-learning course module's model (com.nd.hy.android.elearning.course.data.model, absent
 * from the sources): the study session that the course server opens for a user on a course resource.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionVo {

    @JsonProperty("session_id")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}

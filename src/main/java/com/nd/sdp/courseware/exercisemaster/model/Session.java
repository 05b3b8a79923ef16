package com.nd.sdp.courseware.exercisemaster.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content-service session that answers' attachments are uploaded under (SessionDao).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

    @JsonProperty("session")
    private String session;

    public String getSession() {
        return session;
    }
}

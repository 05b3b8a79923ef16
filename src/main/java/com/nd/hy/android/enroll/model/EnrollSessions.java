package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An upload session of the content service: the path the files go under and the session id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollSessions implements Serializable {

    @JsonProperty("path")
    private String path;
    @JsonProperty("session")
    private String session;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}

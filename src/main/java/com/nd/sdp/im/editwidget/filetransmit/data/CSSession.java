package com.nd.sdp.im.editwidget.filetransmit.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A content-service session for a transfer: the session id and the remote path it allows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CSSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public CSSession() {
    }

    public CSSession(String session, String path) {
        this.session = session;
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }
}

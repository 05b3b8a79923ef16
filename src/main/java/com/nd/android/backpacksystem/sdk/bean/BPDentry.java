package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A directory of the content service that the backpack server opens for an upload (a gift's voice
 * message): its path and the upload session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BPDentry {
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
}

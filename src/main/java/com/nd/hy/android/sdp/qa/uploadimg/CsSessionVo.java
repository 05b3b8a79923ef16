package com.nd.hy.android.sdp.qa.uploadimg;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The content-service upload session the Q&A web server hands out: the session id, the directory
 * path pictures go to and the content server's address (the pictures' download URLs start with it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSessionVo implements Serializable {

    @JsonProperty("session")
    private String session;

    @JsonProperty("path")
    private String path;

    @JsonProperty("server_url")
    private String serverUrl;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}

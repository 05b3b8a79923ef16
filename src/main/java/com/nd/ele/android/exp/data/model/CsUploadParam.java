/*
 * Holds two strings, path and session, read from the server's JSON. Unknown keys are skipped, and
 * an absent key leaves its field null; nothing can change them after parsing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * CsUploadParam of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsUploadParam implements Serializable {

    @JsonProperty("path")
    private String path;

    @JsonProperty("session")
    private String session;

    public CsUploadParam() {
    }

    public String getPath() {
        return path;
    }

    public String getSession() {
        return session;
    }

}

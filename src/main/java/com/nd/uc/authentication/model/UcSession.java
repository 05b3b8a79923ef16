/*
 * Session read from server JSON. Jackson fills the fields through their annotations, and there are
 * no setters, so the values come only from deserialization.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 会话：session_id 与用于加密登录信息的 session_key
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcSession {

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("session_key")
    private String mSessionKey;

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Null when the response carries no session_key.
     */
    public String getSessionKey() {
        return mSessionKey;
    }
}

package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 登录、注册等流程的会话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionResult {

    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("session_key")
    private String sessionKey;

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}

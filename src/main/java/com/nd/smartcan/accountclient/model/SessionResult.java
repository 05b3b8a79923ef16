/*
 * Jackson model of a session response: the four snake_case JSON fields map onto private fields
 * exposed through getters, unknown fields are ignored, and fields missing from the JSON keep their
 * Java defaults, so normal reads false and opCount 0.
 */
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
    @JsonProperty("normal")
    private boolean normal;
    @JsonProperty("op_count")
    private int opCount;

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * @return 是否正常会话；不正常时（如多次失败）登录需要图片验证码
     */
    public boolean isNormal() {
        return normal;
    }

    /**
     * @return 此会话已经操作的次数
     */
    public int getOpCount() {
        return opCount;
    }
}

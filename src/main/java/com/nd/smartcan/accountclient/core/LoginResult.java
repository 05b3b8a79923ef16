/*
 * Login response bound from JSON, holding the user id, the MAC token parts, and the expiry and
 * server time as raw strings. Unknown fields are ignored. There are no setters, so Jackson fills
 * the annotated fields directly.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 登录结果（UC 令牌）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 if the response lacks user_id.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    @JsonProperty("mac_key")
    private String macKey;
    @JsonProperty("mac_algorithm")
    private String macAlgorithm;
    /**
     * Kept as a string here, while MacToken binds the same expires_at key to a Date.
     */
    @JsonProperty("expires_at")
    private String expiresAt;
    @JsonProperty("server_time")
    private String serverTime;

    public long getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getServerTime() {
        return serverTime;
    }
}

/*
 * MAC authentication token holding the access token, MAC key, algorithm, refresh token, server
 * time and expiry. Jackson fills it from JSON using the same key names as the login response, or
 * code builds it from the three-argument constructor and the setters. Only the access token, key
 * and algorithm have getters.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * MAC 认证令牌
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MacToken implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("mac_key")
    private String macKey;
    @JsonProperty("mac_algorithm")
    private String macAlgorithm;
    @JsonProperty("refresh_token")
    private String refreshToken;
    /**
     * Bound from server_time as a Date, so Jackson's date parsing decides which formats are
     * accepted.
     */
    @JsonProperty("server_time")
    private Date currentTime;
    @JsonProperty("expires_at")
    private Date expireAt;

    /**
     * Needed by Jackson, which creates the object before binding fields.
     */
    public MacToken() {
    }

    /**
     * Leaves the refresh token and both dates null.
     */
    public MacToken(String accessToken, String macKey, String macAlgorithm) {
        this.accessToken = accessToken;
        this.macKey = macKey;
        this.macAlgorithm = macAlgorithm;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }
}

package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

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

    public MacToken() {
    }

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
}

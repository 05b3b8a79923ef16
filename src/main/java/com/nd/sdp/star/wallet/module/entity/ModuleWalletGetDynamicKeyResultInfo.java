/*
 * Read-only holder bound from the dynamic key reply; keys other than "key" are ignored, and getKey
 * gives null when the reply lacks it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 签名下单用的动态密钥。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleWalletGetDynamicKeyResultInfo {

    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }
}

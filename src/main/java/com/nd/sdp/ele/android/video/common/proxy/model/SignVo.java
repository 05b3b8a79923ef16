/*
 * Read-only holder that Jackson fills with the "nonce" value of signature JSON.
 */
package com.nd.sdp.ele.android.video.common.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 签名信息
 */
public class SignVo {

    @JsonProperty("nonce")
    private String nonce;

    public String getNonce() {
        return nonce;
    }

}

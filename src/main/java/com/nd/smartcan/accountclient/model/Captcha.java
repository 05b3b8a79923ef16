/*
 * Image captcha reply bound from JSON. The t field becomes the id returned by getTId, and url
 * holds the image address. Other keys are ignored.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图形验证码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Captcha {

    @JsonProperty("t")
    private String tId;
    @JsonProperty("url")
    private String url;

    public String getTId() {
        return tId;
    }

    public String getUrl() {
        return url;
    }
}

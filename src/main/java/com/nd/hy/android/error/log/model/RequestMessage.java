package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The request that failed: its address, headers, body and answer.
 */
public class RequestMessage {

    @JsonProperty("url")
    public String url;

    @JsonProperty("header")
    public String header;

    @JsonProperty("body")
    public String body;

    @JsonProperty("response")
    public String response;
}

package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body that names a user to the friend server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Uri {
    @JsonProperty("uri")
    public String uri;
}

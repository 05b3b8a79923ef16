/*
 * Wraps one script URL, which Jackson maps under the key url.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlayerScript {

    @JsonProperty("url")
    public String url;

    public PlayerScript(String url) {
        this.url = url;
    }

}

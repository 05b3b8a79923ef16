package com.nd.sdp.courseware.exercisemaster.model.player;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A thumbnail made for the player page: the item's id and the picture in base64.
 */
public class ThumbnailResult {

    @JsonProperty("id")
    private String id;

    @JsonProperty("base64")
    private String base64;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}

package com.nd.sdp.courseware.exercisemaster.model.player;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request of the player page to a native helper: the action (type) and its data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerBaseRequest<T> {

    @JsonProperty("type")
    private String type;

    @JsonProperty("data")
    private T data;

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}

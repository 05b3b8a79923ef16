package com.nd.sdp.courseware.exercisemaster.model.player;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer of a native helper to the player page: the action (type), its status (0 done, -1 failed) and data.
 */
public class PlayerBaseCallback<T> {

    @JsonProperty("type")
    private String type;

    @JsonProperty("status")
    private int status;

    @JsonProperty("data")
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

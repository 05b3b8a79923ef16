/*
 * Jackson reads the collection component's answer to saving or deleting a favourite: the record
 * id, a message and a success flag, ignoring other keys.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a favourite save/delete by the collection component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultEntry implements Serializable {

    /**
     * Boxed Long, so when fav_id is missing the field is null, not 0, and callers can tell "no id"
     * apart from id 0.
     */
    @JsonProperty("fav_id")
    private Long collectionId;
    @JsonProperty("message")
    private String message;
    /**
     * Defaults to false when the key is absent, so a missing flag reads as failure.
     */
    @JsonProperty("success")
    private boolean success;

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}

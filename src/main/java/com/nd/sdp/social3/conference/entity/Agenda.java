package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The agenda an activity is linked to (by its id).
 */
public class Agenda implements Serializable {

    @JsonProperty("id")
    private String id;

    public Agenda() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

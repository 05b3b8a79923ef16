/*
 * Pairs a numeric module type with a status_open switch read from JSON. A missing type reads as 0
 * and a missing status_open as false, so an absent setting looks like a closed setting of type 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * NewModuleSetting of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewModuleSetting implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("status_open")
    private boolean statusOpen;

    public NewModuleSetting() {
    }

    public int getType() {
        return type;
    }

    public boolean isStatusOpen() {
        return statusOpen;
    }

}

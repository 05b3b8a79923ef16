package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * UcUserDisplay of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplay implements Serializable {

    @JsonProperty("icon")
    private String icon;

    public UcUserDisplay() {
    }

    public String getIcon() {
        return icon;
    }

}

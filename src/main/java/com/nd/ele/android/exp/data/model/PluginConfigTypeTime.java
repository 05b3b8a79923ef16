package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PluginConfigTypeTime of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigTypeTime implements Serializable {

    @JsonProperty("millis")
    private long millis;

    public PluginConfigTypeTime() {
    }

    public long getMillis() {
        return millis;
    }

}

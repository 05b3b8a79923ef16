/*
 * A nested type/value pair under a PluginConfigItem. type reads 0 when absent. value is an Object
 * whose runtime class follows the JSON it came from, so it needs a type check before any cast.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PluginConfigItemConfig of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigItemConfig implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("value")
    private Object value;

    public PluginConfigItemConfig() {
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

}

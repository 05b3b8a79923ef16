/*
 * One setting of a plugin: a numeric type, a loosely typed value, a notice text and an optional
 * nested PluginConfigItemConfig. All are read-only once parsed.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PluginConfigItem of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigItem implements Serializable {

    @JsonProperty("type")
    private int type;


    /**
     * Declared Object, so Jackson keeps whatever JSON shape arrives: a string, number or boolean,
     * a Map for an object, or a List for an array. Check the runtime type before casting.
     */
    @JsonProperty("value")
    private Object value;

    @JsonProperty("notice")
    private String notice;

    @JsonProperty("config")
    private PluginConfigItemConfig config;

    public PluginConfigItem() {
    }

    public int getType() {
        return type;
    }


    public Object getValue() {
        return value;
    }

    public String getNotice() {
        return notice;
    }

    public PluginConfigItemConfig getConfig() {
        return config;
    }

}

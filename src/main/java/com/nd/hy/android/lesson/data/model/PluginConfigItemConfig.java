package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The setting of an assistant rule: its kind (1 a time, 3 an exercise time) and its value, read by the rule's handler
 * as PluginConfigTypeTime or PluginConfigExerciseTime.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigItemConfig implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("value")
    private Object value;

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}

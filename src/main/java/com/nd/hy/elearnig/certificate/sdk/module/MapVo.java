/*
 * Holds one key and value pair that Jackson fills from the JSON properties "key" and "value",
 * skipping any other properties. Both fields stay null when their property is absent, and being
 * Serializable lets the pair go through Java serialization.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A key and its value (a country's calling code and name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapVo implements Serializable {

    @JsonProperty("key")
    private String key;

    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

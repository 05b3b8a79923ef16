/*
 * Jackson maps one key/value pair of a train's link into this Serializable holder and ignores
 * every other JSON key.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One link parameter (key and value) of a train's link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkParam implements Serializable {

    /**
     * Both fields are plain strings and stay null when the JSON leaves them out.
     */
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

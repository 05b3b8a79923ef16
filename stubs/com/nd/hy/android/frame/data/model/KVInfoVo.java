/*
 * Stand-in for the e-learning frame's model (com.nd.hy.android.frame.data.model, absent from the sources): a
 * key-value setting that the project's configuration recommends (e.g. the course ids whose videos play on in
 * the background).
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KVInfoVo {

    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

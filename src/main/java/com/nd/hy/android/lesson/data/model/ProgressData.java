package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The body of a study progress upload: the progress records, encoded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressData implements Serializable {

    @JsonProperty("encode")
    private String encode;

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

}

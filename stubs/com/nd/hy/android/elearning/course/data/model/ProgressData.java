// Stand-in for a model of the e-learning course module (com.nd.hy.android.elearning.course.data.model) absent from
// the sources, written from its callers.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a study progress upload: the progress records, encoded (see UploadProgressUtil).
 */
public class ProgressData {

    @JsonProperty("encode")
    private String encode;

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }
}

package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Whether the user holds a usable coin certificate for a chapter of a course (GET /v1/courses/{course_id}/chapters/{chapter_id}/has_usable_coin).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsableCoinCertificateStatus implements Serializable {

    @JsonProperty("has_usable_coin_cert")
    private boolean hasUsableCoinCert;

    public boolean isHasUsableCoinCert() {
        return hasUsableCoinCert;
    }

    public void setHasUsableCoinCert(boolean hasUsableCoinCert) {
        this.hasUsableCoinCert = hasUsableCoinCert;
    }

}

package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One condition of a certificate's application (its text and whether the user meets it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonVo implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("status")
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

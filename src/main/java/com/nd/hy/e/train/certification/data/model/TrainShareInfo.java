/*
 * Holds one value, the URL read from the web_url key; any other key in the JSON is skipped, and
 * the class is Serializable so it can be passed whole.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The train's share data: the web page of the train.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainShareInfo implements Serializable {

    @JsonProperty("web_url")
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


}

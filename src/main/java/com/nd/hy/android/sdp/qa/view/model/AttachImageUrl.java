package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A picture attached to a question or reply: its content-service id (empty while the picture is
 * only a local file not yet uploaded) and its path (local file or download URL).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachImageUrl implements Serializable {

    @JsonProperty("resource_id")
    private String resourceId;

    @JsonProperty("resource_path")
    private String resourcePath;

    public AttachImageUrl() {
    }

    public AttachImageUrl(String resourceId, String resourcePath) {
        this.resourceId = resourceId;
        this.resourcePath = resourcePath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}

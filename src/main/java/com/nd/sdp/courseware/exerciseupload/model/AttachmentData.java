package com.nd.sdp.courseware.exerciseupload.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An attachment of an answer (userAnswer.attachments.ID): its media type, the format of its content (a local path
 * or base64, AttachmentType), the content, and the url once uploaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentData {

    @JsonProperty("type")
    private String type;

    @JsonProperty("format")
    private String format;

    @JsonProperty("content")
    private String content;

    @JsonProperty("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

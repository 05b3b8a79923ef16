/*
 * Jackson-mapped "source" block of a push payload, nested inside PushContentInfo: a "content-type"
 * string and a "content" object read as a NewsPost.
 */
package com.nd.sdp.android.rnnews.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushSourceInfo {

    @JsonProperty("content-type")
    private String contentType;

    @JsonProperty("content")
    private NewsPost content;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public NewsPost getContent() {
        return content;
    }

    public void setContent(NewsPost content) {
        this.content = content;
    }
}

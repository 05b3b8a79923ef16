/*
 * Serializable request body for custom-activity progress. It carries a feedback text and a list of
 * AttachInfo attachments, written under the JSON keys content and attachments.
 */
package com.nd.sdp.android.ele.study.plan.player.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CustomActivityProgressBody implements Serializable {
    /**
     * The Java name is feedback, but it is written under the JSON key content.
     */
    @JsonProperty("content")
    private String feedback;
    @JsonProperty("attachments")
    private List<AttachInfo> attachInfos;

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setAttachInfos(List<AttachInfo> attachInfos) {
        this.attachInfos = attachInfos;
    }

    public String getFeedback() {
        return feedback;
    }
}

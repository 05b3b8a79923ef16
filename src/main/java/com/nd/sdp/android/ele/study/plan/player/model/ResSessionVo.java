package com.nd.sdp.android.ele.study.plan.player.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The learner's study session of a resource: its id (progress of a custom activity is put under it), the id the
 * progress service takes reports under, whether it is complete, and the feedback and attachments given when it was
 * finished.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResSessionVo implements Serializable {

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("progress_session_id")
    private String progressSessionId;

    @JsonProperty("complete")
    private boolean complete;

    @JsonProperty("content")
    private String content;

    @JsonProperty("attachments")
    private List<AttachInfo> attachInfos;

    public String getSessionId() {
        return sessionId;
    }

    public String getProgressSessionId() {
        return progressSessionId;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getContent() {
        return content;
    }

    public List<AttachInfo> getAttachInfos() {
        return attachInfos;
    }
}

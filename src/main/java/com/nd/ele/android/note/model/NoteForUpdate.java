/*
 * Request body for changing a note: its target, content, open flag and biz_url, each under the
 * snake_case key in its annotation. Callers fill it through the setters.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The body of a note update: its text, whether it is open and its target.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteForUpdate implements Serializable {

    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("content")
    private String content;
    /**
     * Primitive with no unset state: unless setOpen is called the body carries false, so copy the
     * note's current value when its openness should stay as it is.
     */
    @JsonProperty("open")
    private boolean open;
    /**
     * A plain string; this body has no biz_view or biz_param, unlike NoteForCreate.
     */
    @JsonProperty("biz_url")
    private String bizUrl;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }


}

/*
 * Request body for creating a note, written by Jackson with each field under its snake_case key.
 * Callers fill it through the setters. A field that is never set keeps its Java default: null for
 * the strings and false for open.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The body of a new note: its target, text, whether it is open to others and the business view it was written on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteForCreate implements Serializable {

    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    /**
     * NoteForUpdate has no context_id, biz_view or biz_param, so these three values go out only
     * with a create.
     */
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("content")
    private String content;
    /**
     * Primitive, so the body carries open as false unless setOpen(true) is called.
     */
    @JsonProperty("open")
    private boolean open;
    /**
     * The biz fields are plain strings; nothing here checks or builds them.
     */
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_param")
    private String bizParam;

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

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named getOpen rather than isOpen; the field annotation keeps the JSON key as open.
     */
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

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }


}

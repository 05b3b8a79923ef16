/*
 * Packs the three values of a report request into the JSON keys mb_id, type and content. Every
 * getter is @JsonIgnore, so only the fields' annotations decide the keys.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * a report of a microblog: its id, the kind of report and the reporter's words
 */
public class MicroblogPostReport extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("mb_id")
    private String mbId;

    /**
     * Because type is a primitive int, a report type that is never set is sent as 0.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("content")
    private String content;

    @JsonIgnore
    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    @JsonIgnore
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonIgnore
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

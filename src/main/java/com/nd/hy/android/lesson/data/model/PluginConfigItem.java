package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One assistant rule of a course's plugin settings: its type (which handler runs it, AIConfig.TYPE_*), the notice
 * the assistant says, and the rule's own setting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigItem implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("notice")
    private String notice;

    @JsonProperty("config")
    private PluginConfigItemConfig config;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public PluginConfigItemConfig getConfig() {
        return config;
    }
}

package com.nd.sdp.live.host.core.alarm.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A text template of a live reminder (its type and language); "{name}" marks are filled from the
 * reminder's data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmLanguageTemplate implements Serializable {

    private String type;
    private String language;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A field of a sign-up form: its type (CofConst.ApplyFormFieldType), title, whether it must be filled
 * in, and the choices of a radio/checkbox field.
 */
public class ApplyField implements Serializable {

    @JsonProperty("type")
    private String fieldType;

    @JsonProperty("title")
    private String title;

    @JsonProperty("not_null")
    private boolean notNull;

    @JsonProperty("options")
    private List<String> options;

    public ApplyField() {
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}

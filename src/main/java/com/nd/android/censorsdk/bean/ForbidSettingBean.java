package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * one censor setting of the server: for a scope (application scene) and a type (WORD, TITLE, REVIEW, PIC), the mode to apply
 */
public class ForbidSettingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("scope_code")
    private String scopeCode;

    @JsonProperty("type")
    private String type;

    @JsonProperty("mode")
    private String mode;

    @JsonIgnore
    public String getScopeCode() {
        return scopeCode;
    }

    public void setScopeCode(String scopeCode) {
        this.scopeCode = scopeCode;
    }

    @JsonIgnore
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JsonIgnore
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}

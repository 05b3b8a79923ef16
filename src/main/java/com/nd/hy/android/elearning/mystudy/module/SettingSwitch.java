package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A switch of the project's settings: its type (e.g. my_study_live_course) and status (1 on).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingSwitch implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("status")
    private int status;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}

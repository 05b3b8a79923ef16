package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * The body that saves a user's enroll form: the values by field code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollFormParam implements Serializable {

    @JsonProperty("settings")
    private Map<String, Object> settings;

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }
}

/*
 * The values a user filled into an enroll form, keyed by field code, bound from JSON with unknown
 * keys ignored.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * The values a user filled in an enroll form, by field code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollForm implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("user_enroll_id")
    private String userEnrollId;
    /**
     * Jackson fills Object values with String, Number, Boolean, List or Map to match the JSON, so
     * readers must check a value's type before casting.
     */
    @JsonProperty("settings")
    private Map<String, Object> settings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserEnrollId() {
        return userEnrollId;
    }

    public void setUserEnrollId(String userEnrollId) {
        this.userEnrollId = userEnrollId;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }
}

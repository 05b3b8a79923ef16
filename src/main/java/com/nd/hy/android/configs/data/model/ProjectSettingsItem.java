package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One setting of a project (project_settings of the project info).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectSettingsItem {

    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The secret app key of a project, as the app key server answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectKey {

    @JsonProperty("project_id")
    private String projectId;
    @JsonProperty("secret_key")
    private String secretKey;

    public String getProjectId() {
        return projectId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}

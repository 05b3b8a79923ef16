/*
 * Read-only value that Jackson fills from five snake_case keys into private fields, skipping any
 * unknown keys. There are getters but no setters, so Jackson writes the annotated fields directly.
 * Lists of it are stored as text inside the items column of PagerResultRegistrations.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One of the user's registrations (a sign-up to a course, a training... waiting for its audit).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Registration implements Serializable {

    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("object_type")
    private String objectType;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("project_id")
    private String projectId;

    /**
     * A nested object that Jackson builds with the rules of its own class.
     */
    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;

    public String getUnitId() {
        return unitId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getCustomType() {
        return customType;
    }

    public String getProjectId() {
        return projectId;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }
}

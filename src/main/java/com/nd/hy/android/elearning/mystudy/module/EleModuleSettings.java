/*
 * Holds one user's module settings list both as a JSON object and as a DBFlow row keyed by user
 * id. Jackson fills the list from "module_settings", and the adapter stores that list as text in
 * one column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The project's my-study module settings, from GET /v1/project (kept per user).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleModuleSettings extends BaseModel implements Serializable {

    /**
     * Stored as user_id, the primary key of ele_module_setting, so each id has one settings row.
     */
    private String userId;

    /**
     * Persisted as one TEXT column through EleMyStudySetting.ListConverter; a null list is stored
     * as NULL.
     */
    @JsonProperty("module_settings")
    private List<EleMyStudySetting> module_settings;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<EleMyStudySetting> getModule_settings() {
        return module_settings;
    }

    public void setModule_settings(List<EleMyStudySetting> module_settings) {
        this.module_settings = module_settings;
    }
}

/*
 * A saved form's values keyed by field code, plus the files they refer to, bound from JSON with
 * unknown keys ignored.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A user's saved enroll form with the files its picture fields name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollFormDetail implements Serializable {

    @JsonProperty("settings")
    private Map<String, Object> settings;
    /**
     * Listed apart from settings; either may be null when its key is absent.
     */
    @JsonProperty("setting_files")
    private List<SettingFile> settingFiles;

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }

    public List<SettingFile> getSettingFiles() {
        return settingFiles;
    }

    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }
}

/*
 * The enroll form of a learning unit as bound from JSON, with unknown keys ignored. It holds its
 * id, its unit and the ordered list of field definitions.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The enroll form of a learning unit: its fields in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollForm implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * The field order follows the JSON array. The list is null when the key is absent, so callers
     * must check before they iterate.
     */
    @JsonProperty("settings")
    private List<EnrollFormItem> settings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public List<EnrollFormItem> getSettings() {
        return settings;
    }

    public void setSettings(List<EnrollFormItem> settings) {
        this.settings = settings;
    }
}

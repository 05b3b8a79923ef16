/*
 * Carries one channel setting both as a JSON record and as a DBFlow row, with type as the row key
 * and is_open as the stored flag.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A channel (type) setting of the project, from GET /v1/types: whether the channel is open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleChannelSetting extends BaseModel implements Serializable {

    @JsonProperty("type")
    private String type;

    /**
     * Boxed Integer, so a missing is_open stays null in the object and NULL in the column instead
     * of becoming 0.
     */
    @JsonProperty("is_open")
    private Integer is_open;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getIs_open() {
        return is_open;
    }

    public void setIs_open(Integer is_open) {
        this.is_open = is_open;
    }
}

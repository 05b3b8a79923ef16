/*
 * One area record, bound from JSON by Jackson with unknown fields skipped, and extending DBFlow's
 * BaseModel. Areas link to one another through parentId. AreaItemInfo.convert2DataList keeps only
 * id and name for display.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * One area of the address picker: a province (no parent), a city or a district.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DBAreaInfo extends BaseModel implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * Holds another area's id as a string; a missing JSON field leaves it null.
     */
    @JsonProperty("parent_id")
    private String parentId;

    /**
     * Raw int; 0 when absent from the JSON.
     */
    @JsonProperty("level")
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

/*
 * A plain value that Jackson fills from the snake_case keys named on its fields, skipping any
 * unknown keys. Each getter and setter only reads or writes its field, and nothing here checks or
 * converts the values.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A resource type of the project (course, training, exam...) as a platform shows it: its code, title, group, whether
 * it is shown, and its business types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceTypeVo extends BaseModel implements Serializable {

    /**
     * A primitive int, so an absent "id" key leaves 0.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("type_code")
    private String typeCode;

    @JsonProperty("title")
    private String title;

    @JsonProperty("platform")
    private String platform;

    /**
     * Text as the server sends it, with no further parsing.
     */
    @JsonProperty("group_name")
    private String groupName;

    /**
     * A primitive boolean, so an absent key leaves false. The field annotation and the
     * getDisplay/setDisplay pair both give the property name display, so Jackson sees it as one
     * property.
     */
    @JsonProperty("display")
    private boolean display;

    /**
     * Null when the key is absent, and an empty list only when the JSON sends an empty array.
     */
    @JsonProperty("unit_business_types")
    private List<UnitBusinessTypesItem> unitBusinessTypes;

    /**
     * Both timestamps are kept as the raw strings from the JSON and are not parsed into dates.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean getDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public List<UnitBusinessTypesItem> getUnitBusinessTypes() {
        return unitBusinessTypes;
    }

    public void setUnitBusinessTypes(List<UnitBusinessTypesItem> unitBusinessTypes) {
        this.unitBusinessTypes = unitBusinessTypes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * One area choice for an enroll form's location field, bound from JSON with unknown keys ignored.
 * Compared with AreaInfoVo it adds a code and two flags. It also has a setter for every field, so
 * the app can build or change entries as well as read them. It holds no ordering of its own.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An administrative area as an enroll form's location field lists it (the area server's fields).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollArea implements Serializable {

    @JsonProperty("area_id")
    private int areaId;
    /**
     * Kept as a string, apart from the int areaId.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("level_type")
    private int levelType;
    /**
     * A missing key leaves the flag false, as with isDefault below.
     */
    @JsonProperty("is_parent")
    private boolean isParent;
    @JsonProperty("is_default")
    private boolean isDefault;
    @JsonProperty("parent_id")
    private int parentId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("pin_yin")
    private String pinYin;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * Named setParent to pair with isParent(); the JSON key comes from the field annotation, not
     * from these accessor names.
     */
    public void setParent(boolean isParent) {
        this.isParent = isParent;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Pairs with isDefault(); the key "is_default" is fixed by the field annotation.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}

/*
 * Carries an area's id and name as strings, bound by Jackson to the JSON keys area_id and name.
 * EnrollConvertUtil.map2EnrollAreaReport fills it from a raw map.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 行政区域地区级类型
 */

public class EnrollAreaReport {
    @JsonProperty("area_id")
    private String areaId;

    @JsonProperty("name")
    private String name;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the maker's activity SDK's LBS model (package lbs.model not in the first commit), written from its callers in part social3.
package com.nd.sdp.entiprise.activity.sdk.lbs.model;

import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 行政区（areaId 为国家/地区代码或地区 id）
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class Area {

    @JsonProperty("area_id")
    private String areaId;

    @JsonProperty("area_name")
    private String areaName;

    @JsonProperty("level")
    private int level;

    public Area() {
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}

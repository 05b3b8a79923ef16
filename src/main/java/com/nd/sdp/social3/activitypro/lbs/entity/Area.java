/*
 * Plain bean for an area's numeric code and name, with a public no-argument constructor and
 * setters; areaId is 0 and areaName is null until set.
 */
package com.nd.sdp.social3.activitypro.lbs.entity;

import android.support.annotation.Keep;

/**
 * 行政区：名称与代码（国家为 ISO 3166 数字代码）
 */
@Keep
public class Area {

    private int areaId;
    private String areaName;

    public Area() {
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}

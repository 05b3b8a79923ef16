/*
 * Holds one administrative area node for the area picker and defines its sort order. Converted
 * server data fills it through the setters. It is Serializable so a whole instance can travel
 * inside a Bundle attached to a picker node.
 */
package com.nd.hy.android.enroll.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * area_item vo
 */

public class AreaItemVo implements Serializable, Comparable<AreaItemVo> {
    private int areaId;
    private String code;
    private int levelType;
    private boolean isParent;
    private boolean isDefault;
    private int parentId;
    private String name;
    private String pinYin;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getLevelType() {
        return levelType;
    }

    public boolean isParent() {
        return isParent;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    @Override
    public int compareTo(@NonNull AreaItemVo another) {
        // The item with id 100000 is checked before anything else, so it sorts ahead of every
        // other item: compared with any other id, it returns -1 from its own side and 1 from the
        // other side.
        if (areaId == 100000) {
            return -1;
        } else if (another.getAreaId() == 100000) {
            return 1;
        } else if (levelType != another.getLevelType()) {
            return levelType - another.getLevelType();
        } else {
            // Within one level, items order by pinyin ignoring case, so "beijing" comes before
            // "Shanghai". If either pinyin is null or empty, the pair falls through to 0 and
            // counts as equal.
            if (!TextUtils.isEmpty(pinYin) && !TextUtils.isEmpty(another.getPinYin())) {
                return pinYin.compareToIgnoreCase(another.getPinYin());
            }
        }
        return 0;
    }
}

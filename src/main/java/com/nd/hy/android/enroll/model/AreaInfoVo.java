/*
 * Holds one administrative area read from JSON, with unknown keys ignored and no setters, so only
 * the JSON binding fills it. Ordering is delegated: each comparison copies both areas into
 * AreaItemVo objects and lets that class decide.
 */
package com.nd.hy.android.enroll.model;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An administrative area as the area server lists it; sorted like {@link AreaItemVo} (the country first,
 * then by level, then by pinyin).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaInfoVo implements Serializable, Comparable<AreaInfoVo> {

    @JsonProperty("area_id")
    private int areaId;
    @JsonProperty("level_type")
    private int levelType;
    @JsonProperty("parent_id")
    private int parentId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("pin_yin")
    private String pinYin;

    public int getAreaId() {
        return areaId;
    }

    public int getLevelType() {
        return levelType;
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

    /**
     * Copies only id, level and pinyin; the name and parent id take no part in ordering.
     */
    private AreaItemVo toItem() {
        AreaItemVo item = new AreaItemVo();
        item.setAreaId(areaId);
        item.setLevelType(levelType);
        item.setPinYin(pinYin);
        return item;
    }

    /**
     * Two short-lived items are built per call, so a sort of n areas creates about 2·n·log n of
     * them; a null argument throws.
     */
    @Override
    public int compareTo(@NonNull AreaInfoVo another) {
        return toItem().compareTo(another.toItem());
    }
}

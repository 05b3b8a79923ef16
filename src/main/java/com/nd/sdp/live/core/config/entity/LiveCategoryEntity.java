/*
 * Describes one live category with its id, code, name, sort value, level and hide flag. The level
 * decides what the derived getters expose. At level 0, which is LEVEL_UNDEFINE, the id reads as -1
 * and the tag as an empty string; other levels return the stored values.
 */
package com.nd.sdp.live.core.config.entity;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 直播分类实体
 *
 */
@Keep
public class LiveCategoryEntity {

    /**
     * 一级目录标识
     */
    public static final long LEVEL_UNDEFINE = 0;

    /**
     * 分类ID
     */
    private long catalog_id;
    /**
     * 分类编号， object_id
     */
    private String object_id;
    /**
     * 分类名称
     */
    private String name;
    /**
     * 分类排序值
     */
    private long sort;

    /**
     * 分类层级
     */
    private long level;



    /**
     * 是否屏蔽
     */
    private long hide;

    public LiveCategoryEntity(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves level at 0, so an instance built here reports catalog id -1 and an empty tag,
     * whatever else it holds.
     */
    public LiveCategoryEntity(String object_id,String name){
        this.object_id=object_id;
        this.name=name;
    }

    public LiveCategoryEntity(long catalog_id, String object_id, String name, long sort, long level, long hide) {
        this.catalog_id = catalog_id;
        this.object_id = object_id;
        this.name = name;
        this.sort = sort;
        this.level = level;
        this.hide = hide;
    }

    /**
     * For example, catalog_id 5 with level 0 returns -1, and with level 1 it returns 5; the field
     * itself keeps 5 either way.
     */
    public long getCatalog_id() {
        return level == LEVEL_UNDEFINE ? -1 : catalog_id;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike getName, which always returns the stored name, this returns an empty string at level
     * 0.
     */
    public String getTag(){
        return level == LEVEL_UNDEFINE ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getHide() {
        return hide;
    }

    public void setHide(long hide) {
        this.hide = hide;
    }

}

/*
 * Holds a category list response. Jackson fills in the total count and the category items and
 * ignores unknown keys. The object can then be logged item by item or turned back into JSON with
 * Gson.
 */
package com.nd.sdp.live.core.config.dao.resp;

import android.support.annotation.Keep;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;

import java.util.List;

/**
 * 直播分类列表响应实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveCategoryRspEntity {
    /**
     * 分类总数
     */
    @JsonProperty(value = "count")
    private long count;
    @JsonProperty(value = "items")
    private List<LiveCategoryEntity> items;

    public LiveCategoryRspEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<LiveCategoryEntity> getItems() {
        return items;
    }

    public void setItems(List<LiveCategoryEntity> items) {
        this.items = items;
    }

    /**
     * Logs each category name at verbose level, tagged with this class's simple name; a null item
     * list logs nothing.
     */
    public void print(){
        if(items != null){
            for(LiveCategoryEntity categoryEntity : items){
                Log.v(getClass().getSimpleName(),"--->"+categoryEntity.getName());
            }
        }
    }

    /**
     * Gson writes fields under their Java names, which here match the JSON keys count and items.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}

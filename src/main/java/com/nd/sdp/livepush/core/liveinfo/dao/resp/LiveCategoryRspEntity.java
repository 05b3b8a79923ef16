/*
 * Holds a live-category list reply, made of a count and items, and offers the items filtered to
 * open ones, a verbose log of their names and a Gson JSON form.
 */
package com.nd.sdp.livepush.core.liveinfo.dao.resp;

import android.support.annotation.Keep;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 直播分类接口返回类
 *
 */
@Keep
public class LiveCategoryRspEntity extends MarsNetEntity {

    @JsonProperty("count")
    private long count;
    @JsonProperty("items")
    private List<LiveCategory> items;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<LiveCategory> getItems() {
        return items;
    }

    /**
     * 返回开放的分类
     */
    public List<LiveCategory> getCustomItems(){
        // Builds a new list so callers may change it without touching items; the order of items is
        // kept and only entries whose isOpenLevel is true are copied.
        List<LiveCategory> tempList = new ArrayList<>();
        for(LiveCategory lc : items){
            if(lc.isOpenLevel()){
                tempList.add(lc);
            }
        }
        return tempList;
    }

    public void setItems(List<LiveCategory> items) {
        this.items = items;
    }

    public void print() {
        // A null items list is skipped, so nothing is logged before the reply is set.
        if (items != null) {
            for (LiveCategory b : items) {
                Log.v(this.getClass().getSimpleName(), "--->" + b.getName());
            }
        }
    }

    public String toJson() {
        // Gson serializes by field name and ignores the Jackson annotations; here the field names
        // equal the JSON keys count and items.
        return new Gson().toJson(this);
    }
}

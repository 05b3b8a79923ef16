package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of the global resource search: the resources of the page and the number of all matches.
 */
public class PagerResultResource4GlobalVo {

    @JsonProperty("items")
    private List<Resource4GlobalVo> items;

    @JsonProperty("count")
    private int count;

    public List<Resource4GlobalVo> getItems() {
        return items;
    }

    public void setItems(List<Resource4GlobalVo> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

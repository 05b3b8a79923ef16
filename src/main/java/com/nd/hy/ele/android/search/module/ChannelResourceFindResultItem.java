package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of one channel's matches: the number of all matches and the resources of the page.
 */
public class ChannelResourceFindResultItem {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<ChannelResourceItem> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ChannelResourceItem> getItems() {
        return items;
    }

    public void setItems(List<ChannelResourceItem> items) {
        this.items = items;
    }
}

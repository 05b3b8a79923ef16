package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * a page of microblogs
 */
public class MicroblogDetailList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogInfo> items;

    @JsonProperty("count")
    private int count;


    @JsonIgnore
    public List<MicroblogInfo> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInfo> items) {
        this.items = items;
    }

    @JsonIgnore
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

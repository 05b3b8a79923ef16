/*
 * Stand-in for the microblog SDK's bean MicroblogCounterList: the type its DAOs read the server's answer into, with the items it lists.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogCounterList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogCounterInfo> items;

    public List<MicroblogCounterInfo> getItems() {
        return items;
    }

    public void setItems(List<MicroblogCounterInfo> items) {
        this.items = items;
    }
}

package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * The type the microblog SDK's DAOs read the server's answer into; no code in the build reads its fields.
 */
public class MicroblogTopicList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogTopic> items;

    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }

    public List<MicroblogTopic> getItems() {
        return items;
    }

    public void setItems(List<MicroblogTopic> items) {
        this.items = items;
    }
}

/*
 * Stand-in for the microblog SDK's bean HotMicroblogInfos: the type its DAOs read the server's answer into, with the items it lists.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class HotMicroblogInfos extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<HotMicroblogInfo> items;

    public List<HotMicroblogInfo> getItems() {
        return items;
    }

    public void setItems(List<HotMicroblogInfo> items) {
        this.items = items;
    }

    @JsonProperty("start_time")
    private long startTime;

    /** the start of the period the list ranks */
    public long getStartTime() {
        return startTime;
    }

    @JsonProperty("is_finish")
    private boolean isFinish;

    public boolean isFinish() {
        return isFinish;
    }
}

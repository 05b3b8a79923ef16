/*
 * One channel's answer, bound from JSON: the channel's id and name, and under the singular key
 * item its page holding the total and the matches.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One channel's answer to a channel resource search: the channel and a page of its matches.
 */
public class ChannelResourceFindResult {

    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("channel_name")
    private String channelName;

    @JsonProperty("item")
    private ChannelResourceFindResultItem item;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ChannelResourceFindResultItem getItem() {
        return item;
    }

    public void setItem(ChannelResourceFindResultItem item) {
        this.item = item;
    }
}

/*
 * Response entity whose "count" number and "items" list of AnchorUser entries Jackson reads into
 * public fields, which also have matching getters and setters.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 关注者基本信息节点
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class FollowsBatchQueryResp extends MarsNetEntity implements Serializable {
    /**
     * The annotation sits before the Javadoc but still applies to the count field. The value is
     * read on its own rather than taken from items.size(), so the two can differ, for example
     * count 30 with 10 items.
     */
    @JsonProperty("count")
    /**
     * 总条数
     */
    public long count;
    /**
     * Null when the JSON lacks "items"; an empty JSON array gives an empty list.
     */
    @JsonProperty("items")
    public List<AnchorUser> items;

    public FollowsBatchQueryResp() {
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

    public List<AnchorUser> getItems() {
        return items;
    }

    public void setItems(List<AnchorUser> items) {
        this.items = items;
    }
}

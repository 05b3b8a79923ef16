/*
 * Carries one page of the live-room list: items holds the rooms and count holds the total reported
 * by the server. Jackson fills both from JSON and skips unknown keys.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：获取直播间列表
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMyLiveResp extends MarsNetEntity implements Serializable {

    /**
     * items 直播列表
     */
    @JsonProperty("items")
    private List<VideoLiveBroadcast> items;
    /**
     * count 返回总数
     */
    @JsonProperty("count")
    private long count;

    /**
     * May return null when the reply has no items key, and the presenter then substitutes an empty
     * list.
     */
    public List<VideoLiveBroadcast> getItems() {
        return items;
    }

    public void setItems(List<VideoLiveBroadcast> items) {
        this.items = items;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * count is the server's total, not the size of items, and the presenter detects the last page
     * from items.size() instead.
     */
    public long getCount() {
        return count;
    }
}

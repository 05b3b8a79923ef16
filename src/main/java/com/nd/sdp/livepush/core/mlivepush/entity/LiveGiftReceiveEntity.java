/*
 * One page of received gifts as returned by the gift list endpoint: Jackson binds count and the
 * items list and skips any other keys. LiveGiftReceiveListDao produces this type, requesting each
 * page with a $limit of 10.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

import java.util.List;

/**
 * 礼物接收列表实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveGiftReceiveEntity extends MarsNetEntity {

    /**
     * count : 1
     * items : [{"gid":0,"num":1,"icon":"string","name":"string","object_id":"string","value":0,"uid":0,"uname":"string","uicon":"string","message":"string","created":"2017-11-03T03:08:26.667Z"}]
     */

    @JsonProperty("count")
    private long count;
    /**
     * Null when the response has no items key, so callers cannot assume an empty list in that
     * case.
     */
    @JsonProperty("items")
    private List<LiveGiftReceiveItems> items;

    public LiveGiftReceiveEntity() {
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

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller are visible through
     * this entity.
     */
    public List<LiveGiftReceiveItems> getItems() {
        return items;
    }

    public void setItems(List<LiveGiftReceiveItems> items) {
        this.items = items;
    }

}

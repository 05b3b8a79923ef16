/*
 * Reduced anchor profile bound from JSON: user id, two counters, a mutual-follow flag, bid and
 * name. It implements Serializable instead of using a Parcel, so it moves between components by
 * Java serialization. Besides its accessors it offers an empty constructor for JSON binding and a
 * full constructor taking every field.
 */
package com.nd.sdp.live.core.play.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 简化主播信息
 */

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleAnchor implements Serializable{

    @JsonProperty("user_id")
    private long user_id;
    @JsonProperty("anchor_num")
    private long anchor_num;
    @JsonProperty("follow_num")
    private long follow_num;
    /**
     * Defaults to false when JSON omits follow_mutual.
     */
    @JsonProperty("follow_mutual")
    private boolean follow_mutual;
    @JsonProperty("bid")
    private String bid;
    @JsonProperty("name")
    private String name;

    /**
     * Used by JSON binding; fields keep their defaults, 0, false or null, until bound.
     */
    public SimpleAnchor() {
    }

    /**
     * Sets all six fields at once, in the same order they are declared.
     */
    public SimpleAnchor(long user_id, long anchor_num, long follow_num, boolean follow_mutual, String bid, String name) {
        this.user_id = user_id;
        this.anchor_num = anchor_num;
        this.follow_num = follow_num;
        this.follow_mutual = follow_mutual;
        this.bid = bid;
        this.name = name;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getAnchor_num() {
        return anchor_num;
    }

    public void setAnchor_num(long anchor_num) {
        this.anchor_num = anchor_num;
    }

    public long getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(long follow_num) {
        this.follow_num = follow_num;
    }

    public boolean isFollow_mutual() {
        return follow_mutual;
    }

    public void setFollow_mutual(boolean follow_mutual) {
        this.follow_mutual = follow_mutual;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

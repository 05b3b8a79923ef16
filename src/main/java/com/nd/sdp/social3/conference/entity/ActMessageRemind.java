/*
 * Holds one message-centre reminder as Jackson binds it from JSON by the keys on its fields, using
 * the empty constructor. mode is a boxed Integer, so an absent mode stays null and can be told
 * apart from 0. The primitive times and remindType fall back to 0 when absent. The coordinates
 * stay strings exactly as received and must be parsed before any arithmetic.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A reminder of the message centre: an activity about to start (type 1) or changed (type 2).
 */
public class ActMessageRemind implements Serializable {

    @JsonProperty("activity_id")
    private String activityId;

    @JsonProperty("activity_name")
    private String activityName;

    @JsonProperty("poster")
    private String poster;

    @JsonProperty("begin_time")
    private long beginTime;

    @JsonProperty("end_time")
    private long endTime;

    /**
     * 活动模式
     */
    @JsonProperty("mode")
    private Integer mode;

    @JsonProperty("geo_name")
    private String geoName;

    @JsonProperty("geo_lat")
    private String geoLat;

    @JsonProperty("geo_lng")
    private String geoLng;

    /**
     * Like the other times, this is a bare long whose unit this class does not fix; it reads 0
     * when the key is absent.
     */
    @JsonProperty("remind_time")
    private long remindTime;

    /**
     * 见 CofConst.ActRemindType
     */
    @JsonProperty("remind_type")
    private int remindType;

    public ActMessageRemind() {
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns null when the JSON had no mode, and unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public String getGeoLng() {
        return geoLng;
    }

    public void setGeoLng(String geoLng) {
        this.geoLng = geoLng;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}

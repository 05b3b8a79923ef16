/*
 * Holds one message-centre notice as Jackson binds it from JSON, each field taking the key named
 * in its @JsonProperty. The empty constructor lets Jackson create the object before filling it.
 * Keys missing from the JSON leave the fields at Java defaults: 0 for the numbers and null for the
 * strings and the map.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * A notice of the message centre; notifyType is one of CofConst.MessageNotifyType and value its text
 * (a user, a status, a reason), additionalInfo the rest (remark, refuse_type).
 */
public class ActMessageNotify implements Serializable {

    @JsonProperty("activity_id")
    private String activityId;

    @JsonProperty("activity_name")
    private String activityName;

    @JsonProperty("notify_time")
    private long notifyTime;

    @JsonProperty("notify_type")
    private int notifyType;

    /**
     * Bound from the uid key, so the Java name differs from the JSON name.
     */
    @JsonProperty("uid")
    private long userId;

    @JsonProperty("value")
    private String value;

    /**
     * Values keep the types Jackson picks for untyped JSON (String, Integer or Long, Double,
     * Boolean, or a nested Map or List), so a reader must check the type before casting.
     */
    @JsonProperty("additional_info")
    private Map<String, Object> additionalInfo;

    public ActMessageNotify() {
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

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Map<String, Object> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}

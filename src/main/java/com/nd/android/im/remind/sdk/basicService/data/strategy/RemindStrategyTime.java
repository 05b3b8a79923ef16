/*
 * Holds a reminder's time rule as Jackson reads and writes it. The two time fields pass through
 * the server time serializer and deserializer pair, while the cron, cyclic and custom fields map
 * as plain values. Getters and setters are kept out of JSON, so only the annotated fields define
 * the wire form. The parent picks this subclass when "type" is "time".
 */
package com.nd.android.im.remind.sdk.basicService.data.strategy;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer.ServerTimeDeserializer;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer.ServerTimeSerializer;

/**
 * Fires at a time: once at the start time, or, when cyclic, at each time of the cron expression
 * from the start time till the end time (0: no end). "custom" marks a cycle the user put together.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindStrategyTime extends BaseRemindStrategy {
    /**
     * The start time is held as a long and is converted to and from the server's form only by the
     * two server time classes named in the annotations.
     */
    @JsonProperty("start_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long mStartTime = 0;
    /**
     * Uses the same conversion as the start time, and 0 here means the cycle has no end.
     */
    @JsonProperty("end_time")
    @JsonSerialize(using = ServerTimeSerializer.class)
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    private long mEndTime = 0;
    @JsonProperty("cron")
    private String mCronExpression = "";
    /**
     * Kept as an int flag rather than a boolean, so callers compare it with numbers; the default
     * of 0 is the non-cyclic case.
     */
    @JsonProperty("is_cyclic")
    private int mIsCyclic = 0;
    /**
     * Also an int flag, defaulting to 0, and mapped to the JSON field as it stands.
     */
    @JsonProperty("custom")
    private int mCustom = 0;

    @JsonIgnore
    public long getStartTime() {
        return mStartTime;
    }

    @JsonIgnore
    public void setStartTime(long pStartTime) {
        mStartTime = pStartTime;
    }

    @JsonIgnore
    public long getEndTime() {
        return mEndTime;
    }

    @JsonIgnore
    public void setEndTime(long pEndTime) {
        mEndTime = pEndTime;
    }

    @JsonIgnore
    public String getCronExpression() {
        return mCronExpression;
    }

    @JsonIgnore
    public void setCronExpression(String pCronExpression) {
        mCronExpression = pCronExpression;
    }

    @JsonIgnore
    public int getIsCyclic() {
        return mIsCyclic;
    }

    @JsonIgnore
    public void setIsCyclic(int pIsCyclic) {
        mIsCyclic = pIsCyclic;
    }

    @JsonIgnore
    public int getCustom() {
        return mCustom;
    }

    @JsonIgnore
    public void setCustom(int pCustom) {
        mCustom = pCustom;
    }
}

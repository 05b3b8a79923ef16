/*
 * Holds one clock record as Jackson binds it from JSON by the keys on its fields, using the empty
 * constructor. The in_ and out_ keys fill the sign-in and sign-out pairs. The times are primitive
 * longs that read 0 when absent, and the addresses stay null.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The signed-in user's clock record of an activity: when and where the user signed in and out (0: not yet).
 */
public class UserSignDetail implements Serializable {

    /**
     * ID of the clock record; a primitive long, so it reads 0 when the JSON has no clock_id.
     */
    @JsonProperty("clock_id")
    private long clockId;

    /**
     * 签到时间
     */
    @JsonProperty("in_time")
    private long inTime;

    /**
     * 签到地点
     */
    @JsonProperty("in_address")
    private String inAddress;

    /**
     * 签退时间
     */
    @JsonProperty("out_time")
    private long outTime;

    /**
     * 签退地点
     */
    @JsonProperty("out_address")
    private String outAddress;

    public UserSignDetail() {
    }

    public long getClockId() {
        return clockId;
    }

    public void setClockId(long clockId) {
        this.clockId = clockId;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public String getInAddress() {
        return inAddress;
    }

    public void setInAddress(String inAddress) {
        this.inAddress = inAddress;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public void setOutAddress(String outAddress) {
        this.outAddress = outAddress;
    }
}

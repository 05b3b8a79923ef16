// Stands in for the clock-in SDK's record entity (absent from the sources): one user's sign-in on a clock-in (status 1 = signed, 0 = not yet); written from the members its callers use.
package com.nd.social3.clockin.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClockInRecord implements Serializable {

    @JsonProperty("clock_id")
    private String clockId;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("status")
    private int status;
    @JsonProperty("in_time")
    private String inTime;
    @JsonProperty("user_name")
    private String userName;

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}

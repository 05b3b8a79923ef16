/*
 * Carries a learning unit's enroll settings as bound from JSON, with snake_case keys mapped by
 * annotation and unknown keys skipped. It holds only getters and setters and does no checking.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The enroll settings of a learning unit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Enroll implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * Start and end stay raw strings; nothing here parses them, unlike the Date fields of
     * EnrollEntranceInfo.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * A primitive int, so a missing key reads as zero.
     */
    @JsonProperty("user_limit")
    private int userLimit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }
}

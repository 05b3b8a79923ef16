package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Date;

/**
 * What the enroll entrance of a unit shows: the user's enroll status (0 not signed in, 1 may enroll, 2 may
 * enroll again, 3 not started, 4 ended, 5 in audit, 6 waiting for payment, 7 full, 8 admitted to confirm, 9 offline), the
 * enroll period, the places, the count of enrolled users and whether the unit is paid for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollEntranceInfo implements Serializable {

    @JsonProperty("status")
    private int status;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("start_time")
    private Date start;
    @JsonProperty("end_time")
    private Date end;
    @JsonProperty("limit")
    private int limit;
    @JsonProperty("enrolled_count")
    private int enrolledCount;
    @JsonProperty("need_pay")
    private boolean needPay;
    @JsonProperty("user_enroll_id")
    private String userEnrollId;

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public void setEnrolledCount(int enrolledCount) {
        this.enrolledCount = enrolledCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public String getUserEnrollId() {
        return userEnrollId;
    }

    public void setUserEnrollId(String userEnrollId) {
        this.userEnrollId = userEnrollId;
    }
}

/*
 * A user's enrollment in a unit as bound from JSON with unknown keys ignored, including the nested
 * form the user filled. Getters and setters only.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user's enrollment in a learning unit: its id, the unit, the status (see EnrollUtil.refreshBtn), the form filled
 * in and the audit's remark.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnroll implements Serializable {

    @JsonProperty("id")
    private String id;
    /**
     * The Java field keeps the JSON spelling, so its accessors are getUnit_id and setUnit_id
     * rather than getUnitId.
     */
    @JsonProperty("unit_id")
    private String unit_id;
    /**
     * A String here, while UcUserDisplayFacade holds the user id as a long.
     */
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("status")
    private int status;
    /**
     * Enroll time stays the raw string from the JSON; nothing here parses it.
     */
    @JsonProperty("enroll_time")
    private String enrollTime;
    @JsonProperty("remark")
    private String remark;
    /**
     * Null when the response leaves the form out, so check before reading its settings.
     */
    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public void setUserEnrollForm(UserEnrollForm userEnrollForm) {
        this.userEnrollForm = userEnrollForm;
    }
}

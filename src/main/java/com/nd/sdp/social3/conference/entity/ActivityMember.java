/*
 * Holds one member row as Jackson binds it from JSON by the keys on each field, using the empty
 * constructor. status is a plain int, so it reads 0 when its key is missing. The two time fields
 * also read 0 when absent, which is the same value that stands for a sign-in or sign-out not yet
 * made.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A member who signed up for an activity, with the times the member signed in and out (0: not yet).
 */
public class ActivityMember implements Serializable {

    @JsonProperty("activity_id")
    private String activityId;

    /**
     * Bound from the uid key, so the field name differs from the JSON name.
     */
    @JsonProperty("uid")
    private long userId;

    @JsonProperty("user_name")
    private String userName;

    /**
     * 成员状态，见 CofConst.MemberSignUpStatus
     */
    @JsonProperty("status")
    private int status;

    /**
     * 签到时间
     */
    @JsonProperty("sign_in_time")
    private long signInTime;

    /**
     * 签退时间
     */
    @JsonProperty("sign_out_time")
    private long signOutTime;

    public ActivityMember() {
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public long getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(long signOutTime) {
        this.signOutTime = signOutTime;
    }
}

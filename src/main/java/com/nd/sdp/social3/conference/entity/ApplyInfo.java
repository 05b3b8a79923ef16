/*
 * Holds one sign-up record as Jackson binds it from JSON, using the empty constructor to create
 * the object before filling it. uid, appliedTime and status are primitives and read 0 when their
 * keys are missing, so a status of 0 cannot show whether the server actually sent it.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One sign-up form filled in for an activity, as the organiser reviews it (status 1: waiting for approval).
 */
public class ApplyInfo implements Serializable {

    /**
     * ID of this sign-up record itself, separate from uid, which names the user who signed up.
     */
    @JsonProperty("id")
    private String id;

    /**
     * 报名人
     */
    @JsonProperty("uid")
    private long uid;

    /**
     * 姓名
     */
    @JsonProperty("name")
    private String name;

    /**
     * 手机号
     */
    @JsonProperty("mobile")
    private String mobile;

    /**
     * 报名时间
     */
    @JsonProperty("applied_at")
    private long appliedTime;

    /**
     * 审核状态
     */
    @JsonProperty("status")
    private int status;

    public ApplyInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getAppliedTime() {
        return appliedTime;
    }

    public void setAppliedTime(long appliedTime) {
        this.appliedTime = appliedTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

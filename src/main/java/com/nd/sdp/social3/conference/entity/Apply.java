package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The sign-up settings of an activity: the sign-up period, the number of places (null: no limit), whether
 * the organiser approves each sign-up, and the organisation nodes allowed to sign up.
 */
public class Apply implements Serializable {

    /**
     * 报名人数上限
     */
    @JsonProperty("apply_limit")
    private Integer applyLimit;

    @JsonProperty("begin_time")
    private long beginTime;

    @JsonProperty("end_time")
    private long endTime;

    /**
     * 报名需要审核
     */
    @JsonProperty("approve")
    private boolean approve;

    /**
     * 可报名的组织节点
     */
    @JsonProperty("node_limit")
    private List<String> nodeLimit;

    public Apply() {
    }

    public Integer getApplyLimit() {
        return applyLimit;
    }

    public void setApplyLimit(Integer applyLimit) {
        this.applyLimit = applyLimit;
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

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public List<String> getNodeLimit() {
        return nodeLimit;
    }

    public void setNodeLimit(List<String> nodeLimit) {
        this.nodeLimit = nodeLimit;
    }
}

/*
 * Holds one sign-up record that Jackson fills through its annotated private fields, because every
 * field but uid has only a getter. The times stay the raw strings from applied_at and approved_at.
 * status is an int that reads as 0 when absent.
 */
package com.nd.sdp.social3.conference.entity;

import android.support.annotation.VisibleForTesting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 报名记录
 */
public class ApplyRecord implements Serializable {

    @JsonProperty("id")
    private String id;
    /**
     * 报名表ID
     */
    @JsonProperty("apply_id")
    private String applyId;
    /**
     * 报名发起人
     */
    @JsonProperty("uid")
    private long uid;
    /**
     * 报名时间
     */
    @JsonProperty("applied_at")
    private String signUpTime;
    /**
     * 审毕时间
     */
    @JsonProperty("approved_at")
    private String approvedTime;

    /**
     * 报名表模板
     */
    @JsonProperty("model_id")
    private String modelId;


    /**
     * 报名状态
     */
    @JsonProperty("status")
    private int status;

    public ApplyRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }


    public String getApplyId() {
        return applyId;
    }



    public long getUid() {
        return uid;
    }

    /**
     * The only setter in the class, annotated as visible for tests. The other fields have no
     * setter at all.
     */
    @VisibleForTesting
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns the applied_at text as received, since no date parsing happens here.
     */
    public String getSignUpTime() {
        return signUpTime;
    }

    public String getApprovedTime() {
        return approvedTime;
    }

    public String getModelId() {
        return modelId;
    }

    public int getStatus() {
        return status;
    }
}

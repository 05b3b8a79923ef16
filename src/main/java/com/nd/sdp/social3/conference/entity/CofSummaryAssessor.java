/*
 * Binds one reviewer entry from JSON by the keys on its fields. uid and status are primitives and
 * read 0 when absent, while remark stays null.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A reviewer of a conference summary and the review state (CofConst.AssessorStatus).
 */
public class CofSummaryAssessor implements Serializable {

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("status")
    private int status;

    /**
     * Free text of the review; nothing in this class limits its length or requires it.
     */
    @JsonProperty("remark")
    private String remark;

    public CofSummaryAssessor() {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

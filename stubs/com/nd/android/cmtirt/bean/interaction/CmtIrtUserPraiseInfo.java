/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtUserPraiseInfo: one user's praise of an object
 * (who, when)
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

import java.util.Date;

public class CmtIrtUserPraiseInfo extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("op_time")
    private Date opTime;

    @JsonIgnore
    public long getUid() {
        return uid;
    }

    @JsonIgnore
    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonIgnore
    public Date getOpTime() {
        return opTime;
    }

    @JsonIgnore
    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }
}

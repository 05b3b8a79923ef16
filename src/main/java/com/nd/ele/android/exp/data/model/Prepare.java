package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The prepared answer session of an exam as the gateway hands it out; kept on the device per user and exam
 * session (table Prepare) so that a started exam is taken up again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prepare extends BaseModel implements Serializable {

    @JsonProperty("exam_session_id")
    private String examSessionId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("update_time")
    private long updateTime;

    public Prepare() {
    }

    public String getExamSessionId() {
        return examSessionId;
    }

    public Prepare setExamSessionId(String examSessionId) {
        this.examSessionId = examSessionId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Prepare setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Prepare setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}

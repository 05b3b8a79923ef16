package com.nd.ele.android.exp.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Whether the "last time" tip of an exam was already shown to a user (one row per exam and user).
 */
public class ExamLastTimeTipInfo extends BaseModel implements Serializable {

    private String id;

    private String userId;

    private boolean showed;

    public ExamLastTimeTipInfo() {
    }

    public String getId() {
        return id;
    }

    public ExamLastTimeTipInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ExamLastTimeTipInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public boolean getShowed() {
        return showed;
    }

    public ExamLastTimeTipInfo setShowed(boolean showed) {
        this.showed = showed;
        return this;
    }
}

/*
 * Records, for one id and one user, whether the exam-passed tip has been shown.
 * ExamPassedTipInfo_Adapter persists each instance as a row keyed by id and user_id.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 考试通过提醒
 */
public class ExamPassedTipInfo extends BaseModel implements Serializable {

    private String id;

    private String userId;

    /**
     * Stays false until set or loaded; the adapter stores it as 1 or 0.
     */
    private boolean showed;

    public ExamPassedTipInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * ExamPassedTipInfo().setId(a).setUserId(b).setShowed(true).
     */
    public ExamPassedTipInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ExamPassedTipInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public boolean getShowed() {
        return showed;
    }

    public ExamPassedTipInfo setShowed(boolean showed) {
        this.showed = showed;
        return this;
    }
}

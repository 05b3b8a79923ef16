/*
 * Jackson-mapped, serializable close rule for a questionnaire: a close time kept as the raw JSON
 * string, and a paper number, each with a plain getter and setter.
 */
package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 关闭规则
 */
public class CloseRule implements Serializable {

    @JsonProperty("close_time")
    private String closeTime;

    /**
     * Primitive int, so a JSON body without close_paper_number leaves it at 0 rather than null.
     */
    @JsonProperty("close_paper_number")
    private int closePaperNumber;

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getClosePaperNumber() {
        return closePaperNumber;
    }

    public void setClosePaperNumber(int closePaperNumber) {
        this.closePaperNumber = closePaperNumber;
    }
}

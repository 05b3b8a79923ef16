/*
 * Bundles a paper, the user's per-question marks and an analysis flag read from one JSON response.
 * Jackson fills the fields and callers read them only through getters. An absent
 * "user_question_marks" leaves the list null rather than empty, and an absent "can_analysis" reads
 * as false.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * OnlineResultAndQuestionMark of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineResultAndQuestionMark implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    @JsonProperty("user_question_marks")
    private List<UserQuestionMark> userQuestionMarks;

    @JsonProperty("can_analysis")
    private boolean canAnalysis;

    public OnlineResultAndQuestionMark() {
    }

    public Paper getPaper() {
        return paper;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list show in this object.
     */
    public List<UserQuestionMark> getUserQuestionMarks() {
        return userQuestionMarks;
    }

    /**
     * Whether the session's analysis may be opened.
     */
    public boolean isCanAnalysis() {
        return canAnalysis;
    }
}

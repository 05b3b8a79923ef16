/*
 * Holds one question's answer as the client fills it: the question id, the per-sub answers, the
 * seconds spent and an empty flag, under the same snake_case keys as the server's JSON. Unlike the
 * read-only models it has setters, so callers build it field by field. Its sub-answers reuse
 * UserAnswerInfo.Sub, so both classes share one type for them.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * UserAnswerBody of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerBody implements Serializable {


    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("subs")
    private List<UserAnswerInfo.Sub> subs;

    /**
     * Whole seconds as a long; stays 0 if never set.
     */
    @JsonProperty("cost_seconds")
    private long costSeconds;

    /**
     * Set independently of subs. Nothing here keeps it consistent with whether subs is null or
     * empty, so callers must set both together.
     */
    @JsonProperty("empty")
    private boolean empty;

    public UserAnswerBody() {
    }


    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<UserAnswerInfo.Sub> getSubs() {
        return subs;
    }

    public void setSubs(List<UserAnswerInfo.Sub> subs) {
        this.subs = subs;
    }

    public long getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(long costSeconds) {
        this.costSeconds = costSeconds;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

}

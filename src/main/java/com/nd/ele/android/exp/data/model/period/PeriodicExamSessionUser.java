/*
 * Holds one user's record in a periodic exam: the highest score, a pass flag, the creation time as
 * a raw string and a count of user exam sessions. Absent numeric or boolean keys read as 0 or
 * false, so a missing key looks the same as an explicit zero or false.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PeriodicExamSessionUser of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodicExamSessionUser implements Serializable {

    @JsonProperty("highest_score")
    private float highestScore;

    @JsonProperty("passed")
    private boolean passed;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("user_exam_session_count")
    private int userExamSessionCount;

    public PeriodicExamSessionUser() {
    }

    public float getHighestScore() {
        return highestScore;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

}

package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's result of an exercise session: how many questions it had and how many were answered
 * right.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseResult {

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("total_question")
    private int totalQuestion;

    @JsonProperty("correct_question")
    private int correctQuestion;

    public String getSessionId() {
        return sessionId;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public int getCorrectQuestion() {
        return correctQuestion;
    }

    /**
     * Every question answered right (a session without questions counts as all right).
     */
    public boolean isAllCorrect() {
        return correctQuestion >= totalQuestion;
    }
}

package com.nd.sdp.courseware.exerciseupload.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An answer to upload: the question's id and the user's answer as the player gave it (its "attachments" are
 * uploaded and their urls written back).
 */
public class Answer {

    @JsonProperty("questionId")
    private String questionId;

    @JsonProperty("userAnswer")
    private Object userAnswer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Object getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(Object userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public String toString() {
        return "Answer{questionId='" + questionId + "', userAnswer=" + userAnswer + "}";
    }
}

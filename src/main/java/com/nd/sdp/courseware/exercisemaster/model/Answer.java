package com.nd.sdp.courseware.exercisemaster.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 答案
 *
 */
public class Answer {

    /**
     * 题目Id
     */
    @JsonProperty("questionId")
    public String questionId;

    /**
     * 用户答案
     */
    @JsonProperty("userAnswer")
    public Object userAnswer;

}

/*
 * Question identity, type and options as Jackson-mapped fields; QUESTION_ID holds the same key the
 * questionId field maps under.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 题目
 *
 */
public class Question {

    public static final String QUESTION_ID = "questionId";
    /**
     * 题目Id
     */
    @JsonProperty("questionId")
    public String questionId;
    /**
     * 类型
     */
    @JsonProperty("type")
    public String type;

    @JsonProperty("options")
    public String options;

}

/*
 * One quiz passed to the particle player for analysis, written by Jackson as a question id plus
 * the user answer.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 交给粒子互动题播放器解析的一题：题目与用户答案
 */
public class ParticleAnalyseData {

    @JsonProperty("question_id")
    private final String questionId;

    /**
     * Typed Object, so whatever Jackson can serialise goes out as-is under "user_answer".
     */
    @JsonProperty("user_answer")
    private final Object userAnswer;

    public ParticleAnalyseData(String questionId, Object userAnswer) {
        this.questionId = questionId;
        this.userAnswer = userAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Object getUserAnswer() {
        return userAnswer;
    }
}

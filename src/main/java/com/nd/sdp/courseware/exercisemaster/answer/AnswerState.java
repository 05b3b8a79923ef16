package com.nd.sdp.courseware.exercisemaster.answer;

/**
 * 答题状态
 *
 */
public enum AnswerState {

    /**
     * 开始答题
     */
    START,

    /**
     * 停止答题
     */
    STOP,
}

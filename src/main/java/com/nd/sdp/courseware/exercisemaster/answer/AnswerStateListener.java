package com.nd.sdp.courseware.exercisemaster.answer;

/**
 * Told when the player starts or stops answering a question (AnswerStateManager hands it on by question id).
 */
public interface AnswerStateListener {

    void answerStateCallback(String questionId, AnswerState state);
}

package com.nd.sdp.courseware.exercisemaster.answer;

/**
 * A source of answer states (the player's bridge): AnswerStateManager.registerCallback sets itself as its listener.
 */
public interface AnswerCallback {

    void setCallback(AnswerStateListener listener);
}

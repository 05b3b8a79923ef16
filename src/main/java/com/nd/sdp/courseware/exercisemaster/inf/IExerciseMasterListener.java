package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

import org.json.JSONObject;

/**
 * What the business hears from the exercise player (ExerciseMasterContainer): the page loaded or failed, the
 * player asks for a question's kept answer, the answer the player got, and a changed answer.
 */
public interface IExerciseMasterListener {

    void onPageLoaded(String message);

    void onPageLoadedError(JSONObject error);

    /** The kept answer of the question, or null. */
    Answer getAnswer(String questionId);

    void onGetAnswerResult(Answer answer);

    /** The user changed the answer of the question; a listener that does not care keeps this. */
    default void onPlayerAnswerChanged(String questionId) {
    }
}

package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.view.View;

/**
 * The exercise view on top of a course page without the start button (event
 * AddExerciseTopViewWithoutBtn): the user's question counts of the course and the un-learned tip.
 */
public class ExerciseTopWithoutBtnFragment extends ExerciseTopFragment {

    public static ExerciseTopWithoutBtnFragment newInstance(String courseId, boolean canStartExercise, String unLearnTip) {
        return withArguments(new ExerciseTopWithoutBtnFragment(), courseId, canStartExercise, unLearnTip);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mBtnStart.setVisibility(View.GONE);
    }
}

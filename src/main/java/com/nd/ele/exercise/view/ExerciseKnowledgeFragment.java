package com.nd.ele.exercise.view;

import com.nd.ele.exercise.model.ExerciseTag;

/**
 * The knowledge points of a course to exercise on (class name from event
 * GetKnowledgeFragmentClass; argument course_id); a tap opens the exercise on that knowledge
 * point.
 */
public class ExerciseKnowledgeFragment extends ExerciseCatalogFragment {

    public static ExerciseKnowledgeFragment newInstance(String courseId) {
        return withCourse(new ExerciseKnowledgeFragment(), courseId);
    }

    @Override
    protected String getTagType() {
        return ExerciseTag.TYPE_KNOWLEDGE;
    }

    @Override
    protected void onTagClick(ExerciseTag tag) {
        startTagExercise(tag);
    }
}

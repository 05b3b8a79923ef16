/*
 * Shows a course's exercises. It is started with course id and title extras, sets the title from
 * them, and places the top fragment and the catalog fragment for that course in their two
 * containers.
 */
package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.view.base.BaseExerciseActivity;

/**
 * The exercises of a course (page index?course_id=&course_title=): the user's counts with the
 * smart exercise button on top, the course's exercise catalog below.
 */
public class ExerciseActivity extends BaseExerciseActivity {

    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_TITLE = "course_title";

    public static void startActivity(Context context, String courseId, String courseTitle) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_TITLE, courseTitle);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_activity_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        TextView tvTitle = findViewCall(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_COURSE_TITLE));
        // Fragments are added only on first creation. After recreation the fragment manager
        // restores them, and replacing them again would throw away their restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_exercise_top, ExerciseTopFragment.newInstance(courseId, true, null))
                    .replace(R.id.fl_exercise_catalog, ExerciseCatalogFragment.newInstance(courseId))
                    .commit();
        }
    }
}

/*
 * Takes a course id and a title from two fields and opens ExerciseActivity for them. If the id is
 * blank after trimming, the activity is not opened and an error is shown on the id field instead.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.view.base.BaseExerciseActivity;

/**
 * The component's own page (getPage "main"): a course id and title typed in open that course's
 * exercises.
 */
public class MainActivity extends BaseExerciseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final EditText etCourseId = findViewCall(R.id.et_course_id);
        final EditText etCourseTitle = findViewCall(R.id.et_course_title);
        Button btnOpen = findViewCall(R.id.btn_open_exercise);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String courseId = etCourseId.getText().toString().trim();
                // The id is trimmed first, so an id made only of spaces counts as empty.
                if (TextUtils.isEmpty(courseId)) {
                    etCourseId.setError(getString(R.string.ele_exercise_main_course_required));
                    return;
                }
                // The title is trimmed as well but is never required, so it may be passed empty.
                ExerciseActivity.startActivity(MainActivity.this, courseId, etCourseTitle.getText().toString().trim());
            }
        });
    }
}

package com.nd.hy.android.lesson.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * The sign-in page of a course (the study page's menu entry "Sign in", extra course_id): names the course that the
 * user signs in to.
 */
public class ChoiceSignPointActiviy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getString(R.string.e_lesson_sign_point) + ": " + getIntent().getStringExtra("course_id"));
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
    }
}

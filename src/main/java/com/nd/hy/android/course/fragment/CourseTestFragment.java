/*
 * Test screen with three buttons that open other parts of the app. One builds an ecourse component
 * URL from the typed course id and routes to it. One starts CourseDownloadActivity, and one opens
 * the login page with guest mode off.
 */
package com.nd.hy.android.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.platform.course.core.utils.CourseGoPageUtil;

public class CourseTestFragment extends BaseCourseFragment {

    private Button btnIntoLesson;
    private EditText etLessonId;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        etLessonId = (EditText) findViewCall(R.id.e_course_id);
        btnIntoLesson = (Button) findViewCall(R.id.e_course_into_course);

        btnIntoLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is appended unencoded. An empty field gives a URL ending in
                // "courseId=", and typing 42 gives one ending in "ecourse?courseId=42".
                String id = etLessonId.getText().toString();

                StringBuilder params = new StringBuilder();
                params.append("cmp://com.nd.sdp.component.elearning-course/")
                        .append("ecourse")
                        .append("?");
                params
                        .append("courseId")
                        .append("=")
                        .append(id);
                CourseGoPageUtil.goPage(getContext(), params.toString());
            }
        });

        ((View) findViewCall(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download screen by class, with no extras.
                Intent intent = new Intent(getActivity(), CourseDownloadActivity.class);
                startActivity(intent);
            }
        });

        ((View) findViewCall(R.id.btn_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseGoPageUtil.goPage(CourseTestFragment.this.getActivity(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            }
        });
    }
}

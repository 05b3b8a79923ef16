package com.nd.hy.android.course.activity;

import android.support.v4.app.Fragment;

/**
 * The classmates of a course (extra course_id): hosts the course's user list fragment.
 */
public class CourseUserActivity extends BaseCourseSingleFragmentActivity<Fragment> {

    private static final String COURSE_USER_FRAGMENT = "com.nd.hy.android.course.fragment.CourseUserFragment";

    @Override
    protected Fragment onCreateFragment() {
        return Fragment.instantiate(this, COURSE_USER_FRAGMENT, getIntent().getExtras());
    }
}

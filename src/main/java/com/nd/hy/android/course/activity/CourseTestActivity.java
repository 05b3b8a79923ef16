/*
 * Hosts a single `CourseTestFragment`, creating a new instance whenever the parent asks for its
 * fragment.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseTestFragment;

public class CourseTestActivity extends BaseCourseSingleFragmentActivity<CourseTestFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected CourseTestFragment onCreateFragment() {
        return new CourseTestFragment();
    }


}

package com.nd.hy.android.lesson.fragment;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * The unlock rules of a course (prior courses, sequential catalog) and the listener told when the user goes to a
 * prior course: the course component's view of them.
 */
public class CourseUnlockInfo extends com.nd.hy.android.course.fragment.CourseUnlockInfo {

    public CourseUnlockInfo(Context context, CourseInfo course) {
        super(context, course);
    }
}

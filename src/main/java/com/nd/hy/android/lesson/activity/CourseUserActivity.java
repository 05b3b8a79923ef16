package com.nd.hy.android.lesson.activity;

/**
 * The classmates of a business course (extra course_id): the course component's classmates page.
 */
public class CourseUserActivity extends com.nd.hy.android.course.activity.CourseUserActivity {
}

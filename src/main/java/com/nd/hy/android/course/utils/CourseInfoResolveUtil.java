package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * Rules read from the course info.
 */
public class CourseInfoResolveUtil {

    /** The user may study the course: access granted and, for a course with unlock rules, all prior courses passed. */
    public static boolean isCanLearn(CourseInfo courseInfo) {
        if (courseInfo == null || !Boolean.TRUE.equals(courseInfo.getIsAccessed())) {
            return false;
        }
        return courseInfo.getUnlockType() == 0 || Boolean.TRUE.equals(courseInfo.getPassAllPriorCourse());
    }
}

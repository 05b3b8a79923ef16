package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.model.CourseVo;

/**
 * Rules read from the business course.
 */
public class CourseInfoResolveUtil {

    /** The user may study the course: access granted. */
    public static boolean isCanLearn(CourseVo courseVo) {
        return courseVo != null && courseVo.getIsAccessed();
    }
}

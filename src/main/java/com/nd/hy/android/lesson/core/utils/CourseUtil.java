package com.nd.hy.android.lesson.core.utils;

/**
 * Course links and file names of the course study page.
 */
public class CourseUtil {

    /** The page of a business course (opened by the course component, ELessonComponent). */
    public static String getCourseComponentUrl(String courseId) {
        return "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + courseId;
    }

    /** The extension of a path's file name, without the dot; empty when it has none. */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}

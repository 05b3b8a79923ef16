package com.nd.hy.android.lesson.core.utils;

import com.nd.ele.exercise.utils.BaseAnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the course study page (sent through the analytics component, see BaseAnalyticsUtil).
 */
public class CourseCoreAnalyticsUtil {

    /** The course study page is shown. */
    public static void ele2CourseDetail(String courseId, String courseName) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_detail", course(courseId, courseName));
    }

    /** The user switches to another tab of the study page. */
    public static void ele2CourseTabSwith(String tabName, String courseId, String courseName) {
        Map<String, String> params = course(courseId, courseName);
        params.put("tab_name", tabName);
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_tab_switch", params);
    }

    /** The user opens a resource from the catalog. */
    public static void ele2CourseSection(String courseId, String resourceId, String resourceName) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("resource_id", resourceId);
        params.put("resource_name", resourceName);
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_section", params);
    }

    /** A resource starts playing. */
    public static void ele2CoursePlay(String resourceId, String resourceName, String resourceType) {
        Map<String, String> params = new HashMap<>();
        params.put("resource_id", resourceId);
        params.put("resource_name", resourceName);
        params.put("resource_type", resourceType);
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_play", params);
    }

    /** The user leaves the study page. */
    public static void ele2CourseExit() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_exit");
    }

    private static Map<String, String> course(String courseId, String courseName) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("course_name", courseName);
        return params;
    }
}

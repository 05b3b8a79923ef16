package com.nd.hy.android.lesson.core.utils;

import com.nd.ele.exercise.utils.BaseAnalyticsUtil;

/**
 * Analytics events of the business course pages (sent through the analytics component, see BaseAnalyticsUtil).
 */
public class CourseAnalyticsUtil {

    /** The user opens the course's appraisals. */
    public static void ele2CourseEvacheck() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_evacheck");
    }

    /** The user opens the course's enrolment. */
    public static void ele2CourseApply() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_apply");
    }

    /** The user opens the course's download page. */
    public static void ele2CourseLdlist() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_ldlist");
    }

    /** The user adds the course to the favourites or removes it. */
    public static void ele2CourseCollect() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_collect");
    }

    /** The user starts studying the course (study button). */
    public static void ele2CourseStartCourse(String courseId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_start_course", courseId);
    }

    /** The user goes on studying the course where they stopped (study button). */
    public static void ele2CourseContinueCourse(String courseId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_continue_course", courseId);
    }

    /** The study button tapped, with its text. */
    public static void ele2CourseRecord(String buttonText) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_record", buttonText);
    }

    /** A setting of the course player chosen (speed, quality, picture), with its name. */
    public static void ele2CourseSetItem(String itemName) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_set_item", itemName);
    }

    /** The user opens the feedback of a course resource from the player's menu. */
    public static void ele2CourseFeedback() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_feedback");
    }

    /** A resource of the course previewed (tried before enrolling), with the resource and course ids. */
    public static void ele2CoursePreview(String resourceId, String courseId) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("resource_id", resourceId);
        params.put("course_id", courseId);
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_preview", params);
    }
}

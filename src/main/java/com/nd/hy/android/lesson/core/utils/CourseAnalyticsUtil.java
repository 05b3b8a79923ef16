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

    /** The user adds the course to the favourites or removes it. */
    public static void ele2CourseCollect() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_collect");
    }
}

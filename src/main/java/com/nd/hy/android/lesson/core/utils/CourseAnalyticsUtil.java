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
}

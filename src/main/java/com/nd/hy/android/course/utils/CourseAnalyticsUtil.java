package com.nd.hy.android.course.utils;

import com.nd.ele.exercise.utils.BaseAnalyticsUtil;

/**
 * Analytics events of the course component (sent through the analytics component, see BaseAnalyticsUtil).
 */
public class CourseAnalyticsUtil {

    /** The user opens the course's appraisals. */
    public static void ele2CourseEvacheck() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_evacheck");
    }
}

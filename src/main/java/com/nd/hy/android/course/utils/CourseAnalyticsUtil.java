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

    /** The user changes a setting of the course player (the setting's name: a rate, a quality). */
    public static void ele2CourseSetItem(String itemName) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_set_item", itemName);
    }
}

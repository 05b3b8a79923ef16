package com.nd.hy.android.lesson.core.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Which other components the course pages work with are in the app.
 */
public class ComponentHelper {

    public static final String RECOMMEND_COURSE_COMPONENT = "com.nd.sdp.component.e-recommend-course";

    /** The recommended courses component (its React page is shown under the course introduction). */
    public static boolean isRecommendCourseExist() {
        return AppFactory.instance().getComponent(RECOMMEND_COURSE_COMPONENT) != null;
    }
}

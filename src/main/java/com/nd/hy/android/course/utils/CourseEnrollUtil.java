package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Enrolment rules of the course component: why a user may not study a course.
 */
public class CourseEnrollUtil {

    /** Enrolment state (the enrol component's codes): the user's enrolment waits for approval. */
    public static final int STATUS_PENDING_AUDIT = 5;

    /**
     * Why the user may not study the course now, or null when the user may. A course with unlock rules whose
     * prior courses are not all passed names them; a course without access asks to enrol, or to wait for the
     * approval of the enrolment.
     *
     * @param isFirst whether the course page shows the course for the first time (the tip is the same)
     */
    public static String getUnLearnTip(String courseId, Boolean isAccessed, int registType, int statusCode,
                                       String priorTitle, int unlockType, Object isPassAllPrior, boolean isFirst) {
        Context context = AppContextUtil.getContext();
        if (unlockType != 0 && !Boolean.TRUE.equals(isPassAllPrior)) {
            return context.getString(R.string.ele_course_unlearn_prior_courses, priorTitle == null ? "" : priorTitle);
        }
        if (Boolean.TRUE.equals(isAccessed)) {
            return null;
        }
        if (statusCode == STATUS_PENDING_AUDIT) {
            return context.getString(R.string.ele_course_unlearn_auditing);
        }
        return context.getString(R.string.ele_course_unlearn_enroll_first);
    }
}

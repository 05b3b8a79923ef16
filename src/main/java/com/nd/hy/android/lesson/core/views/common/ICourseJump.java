package com.nd.hy.android.lesson.core.views.common;

import android.content.Context;

/**
 * Where the course study page goes for a resource's appraisal (the business course component hands in its own
 * evaluation page, ECourseViewModule).
 */
public interface ICourseJump {

    void goEvaluation(Context context, int resourceType, String businessCourseId, String resourceId, String lessonId,
                      String knowledgeId);
}

/*
 * Not a real activity: a launcher that cannot be instantiated, which maps a course exercise
 * analysis config onto the standard analysis page's config and opens that page.
 */
package com.nd.ele.android.exp.container.vp.exercise.analyse;

import android.content.Context;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;

/**
 * 练习课程的解析：全卷解析，由标准解析页显示
 */
public final class ExCourseAnalyseContainerActivity {

    private ExCourseAnalyseContainerActivity() {
    }

    public static void launch(Context context, ExCourseAnalyseContainerConfig config) {
        // The session id and the question score flag are copied into a standard config that is
        // built fresh on each launch.
        StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                .setSessionId(config.getSessionId())
                .setIsShowQuestionScore(config.isShowQuestionScore())
                .build());
    }
}

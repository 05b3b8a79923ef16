/*
 * A launcher that cannot be instantiated, for the course exercise reference answering page: it
 * rebuilds the given config as a standard one-question-at-a-time answering config and opens that
 * page.
 */
package com.nd.ele.android.exp.container.vp.exercise.refer;

import android.content.Context;

import com.nd.ele.android.exp.core.container.brush.StandardBrushContainerActivity;
import com.nd.ele.android.exp.core.container.brush.StandardBrushContainerConfig;

/**
 * 练习课程的参考作答：逐题作答并即时看结果，由标准逐题作答页显示
 */
public final class ExCourseReferContainerActivity {

    private ExCourseReferContainerActivity() {
    }

    public static void launch(Context context, ExCourseReferContainerConfig config) {
        // The session id and the isMarkCando flag are the two values passed on.
        StandardBrushContainerActivity.launch(context, new StandardBrushContainerConfig.Builder()
                .setSessionId(config.getSessionId())
                .setIsMarkCando(config.isMarkCando())
                .build());
    }
}

/*
 * Maps plugin configuration items to AI event handlers. createHandler switches on the item's type,
 * builds the matching handler subclass with the item, and returns null for any other type, so
 * callers must skip null results. The TYPE constants are configuration types read from items. The
 * EVENT constants are ids posted to the handlers afterwards.
 */
package com.nd.hy.android.lesson.core.ai;

import com.nd.hy.android.lesson.core.ai.handler.AbsAIHandler;
import com.nd.hy.android.lesson.core.ai.handler.DeadLineHandler;
import com.nd.hy.android.lesson.core.ai.handler.ExerciseDeadlineHandler;
import com.nd.hy.android.lesson.core.ai.handler.NotCompleteHandler;
import com.nd.hy.android.lesson.core.ai.handler.PassedHandler;
import com.nd.hy.android.lesson.core.ai.handler.StudyHandler;
import com.nd.hy.android.lesson.core.ai.handler.StudyNextResHandler;
import com.nd.hy.android.lesson.data.model.PluginConfigItem;

public class AIConfig {

    public static final int TYPE_DEADLINE = 0; //截止时间
    public static final int TYPE_FIRST_CHAPTER = 1; //首章节
    public static final int TYPE_RESOURCE_COMPLETE = 2; //当前资源完成，进入下一章节
    public static final int TYPE_NOT_COMPLETE_SUBMIT = 3; //未完成，提交
    public static final int TYPE_PRACTICE_DEADLINE = 4; //练习截止时间
    public static final int TYPE_PASSED = 5; //结课

    /**
     * Event ids passed through AIManager.postEvent to each handler's onReceiveEvent; they are a
     * separate set from the TYPE values even where the numbers coincide.
     */
    public static final int EVENT_DEADLINE = 0;
    public static final int EVENT_STUDY = 1;
    public static final int EVENT_STUDY_NEXT_RES = 2;
    public static final int EVENT_NOT_COMPLETE = 3;
    public static final int EVENT_EXERCISE_DEADLINE = 4;
    public static final int EVENT_PASSED = 5;
    public static final int EVENT_NO_NEXT_RES = 6;

    /**
     * 根据type,创建对应的AIHandler，未知type返回null
     */
    public static AbsAIHandler createHandler(PluginConfigItem item) {
        // Starts as null, so a type with no case, such as 6 or the internal no-next-resource type,
        // falls through to a null return.
        AbsAIHandler aiHandler = null;

        switch (item.getType()) {
            case TYPE_DEADLINE:

                aiHandler = new DeadLineHandler(item);
                break;
            case TYPE_FIRST_CHAPTER:
                aiHandler = new StudyHandler(item);

                break;
            case TYPE_RESOURCE_COMPLETE:
                aiHandler = new StudyNextResHandler(item);

                break;
            case TYPE_NOT_COMPLETE_SUBMIT:
                aiHandler = new NotCompleteHandler(item);
                break;
            case TYPE_PRACTICE_DEADLINE:
                aiHandler = new ExerciseDeadlineHandler(item);
                break;
            case TYPE_PASSED:
                aiHandler = new PassedHandler(item);
                break;
            default:
                break;
        }

        return aiHandler;
    }
}
